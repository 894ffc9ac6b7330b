/*
 * Functional sort key, resolved against the query root when DBHelper builds a query; desc sorts
 * one property in descending order.
 */
package cn.nornerio.core.common.db.expression;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Root;

/**
 * 描述: 排序
 */
public interface Order {

	javax.persistence.criteria.Order toOrder(CriteriaBuilder cb, Root<?> root);

	/** 倒序 */
	static Order desc(String propertyName) {
		return (cb, root) -> cb.desc(root.get(propertyName));
	}

}
