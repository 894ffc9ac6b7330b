/*
 * Wraps a like value in wildcards: ANYWHERE turns abc into %abc%, and any % or _ already in the
 * value keeps its wildcard meaning.
 */
package cn.nornerio.core.common.db.expression;

/**
 * 描述: like的匹配方式
 */
public enum MatchMode {

	/** 包含 */
	ANYWHERE {
		@Override
		public String toMatchString(String pattern) {
			return "%" + pattern + "%";
		}
	};

	public abstract String toMatchString(String pattern);

}
