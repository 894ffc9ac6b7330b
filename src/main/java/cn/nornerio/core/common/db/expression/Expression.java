/*
 * Functional query condition that becomes a JPA predicate against the query root. The static
 * factories capture the property name and value in a lambda; the property is resolved only when
 * DBHelper builds a query.
 */
package cn.nornerio.core.common.db.expression;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * 描述: 查询条件，值以参数方式绑定
 */
public interface Expression {

	Predicate toPredicate(CriteriaBuilder cb, Root<?> root);

	/** 等于 */
	static Expression eq(String propertyName, Object value) {
		return (cb, root) -> cb.equal(root.get(propertyName), value);
	}

	static Expression like(String propertyName, String value, MatchMode matchMode) {
		return (cb, root) -> cb.like(root.<String>get(propertyName), matchMode.toMatchString(value));
	}

	static Expression in(String propertyName, String... values) {
		return (cb, root) -> root.get(propertyName).in((Object[]) values);
	}

}
