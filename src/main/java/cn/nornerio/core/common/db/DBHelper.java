/*
 * Builds Hibernate criteria queries over one entity class from accumulated conditions and sort
 * orders, and runs them as a list, a list of property maps, a page or a bulk delete. The add
 * methods only record; each terminal call builds a fresh criteria object from the lists as they
 * stand. The same helper can therefore run several queries, and each one includes every condition
 * added before it.
 */
package cn.nornerio.core.common.db;

import cn.nornerio.core.common.db.expression.Expression;
import cn.nornerio.core.common.db.expression.Order;
import cn.nornerio.core.web.PageInfo;
import cn.nornerio.core.web.WebUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaDelete;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.hibernate.Session;
import org.hibernate.query.Query;

/**
 * 描述: 单表查询及删除，按添加的条件与排序组装
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DBHelper {

	private final Session session;
	private final Class entityClass;
	private final List<Expression> expressions = new ArrayList<>();
	private final List<Order> orders = new ArrayList<>();

	public DBHelper(Session session, Class entityClass) {
		this.session = session;
		this.entityClass = entityClass;
	}

	public void add(Expression expression) {
		expressions.add(expression);
	}

	/** condition为true时才添加条件 */
	public void add(boolean condition, Expression expression) {
		if (condition) {
			expressions.add(expression);
		}
	}

	public void addOrder(Order order) {
		orders.add(order);
	}

	public List list() {
		return query().getResultList();
	}

	/** 每个实体转为其属性的Map */
	public List<Map> listMap() {
		return toMaps(query().getResultList());
	}

	/** 按当前请求的分页信息查询一页 */
	public List<Map> listPageMap() {
		PageInfo pageInfo = WebUtils.getPageInfo();
		// Example: pageNo 2 and pageSize 2 give offset 2 and at most 2 rows, so 3 matching rows
		// yield only the third.
		return toMaps(query().setFirstResult(pageInfo.getFirstResult()).setMaxResults(pageInfo.getPageSize()).getResultList());
	}

	/** 删除符合条件的记录 */
	public int delete() {
		CriteriaBuilder cb = session.getCriteriaBuilder();
		CriteriaDelete criteria = cb.createCriteriaDelete(entityClass);
		// Runs as one bulk statement. The predicates are joined with AND, so with no expressions
		// added there is no restriction and every row of the entity is deleted.
		criteria.where(predicates(cb, criteria.from(entityClass)));
		return session.createQuery(criteria).executeUpdate();
	}

	private Query query() {
		CriteriaBuilder cb = session.getCriteriaBuilder();
		CriteriaQuery criteria = cb.createQuery(entityClass);
		Root root = criteria.from(entityClass);
		criteria.where(predicates(cb, root));
		// Orders apply in the sequence they were added, and the first one is the primary sort key.
		criteria.orderBy(orders.stream().map(order -> order.toOrder(cb, root)).collect(Collectors.toList()));
		return session.createQuery(criteria);
	}

	private Predicate[] predicates(CriteriaBuilder cb, Root root) {
		return expressions.stream().map(expression -> expression.toPredicate(cb, root)).toArray(Predicate[]::new);
	}

	private List<Map> toMaps(List entities) {
		// Conversion goes through Jackson. Map keys therefore follow the getters, fields marked
		// with the JsonIgnore annotation are left out, and Date values become epoch milliseconds.
		return (List<Map>) entities.stream().map(entity -> WebUtils.OBJECT_MAPPER.convertValue(entity, Map.class)).collect(Collectors.toList());
	}

}
