/*
 * Hibernate-backed base repository that works on the current session of the SessionFactory.
 * Listing and deleting go through DBHelper, while save and update stamp the timestamps before
 * handing the entity to the session.
 */
package cn.nornerio.core.repository;

import cn.nornerio.core.common.db.DBHelper;
import cn.nornerio.core.common.db.expression.Expression;
import cn.nornerio.core.entity.BaseEntity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;

/**
 * 描述: 数据处理实现基类
 */
@SuppressWarnings("unchecked")
public abstract class BaseRepositoryImpl<T extends BaseEntity> implements BaseRepository<T> {

	@Autowired
	private SessionFactory sessionFactory;

	/**
	 * Resolved per instance from the runtime subclass; for example, a subclass of
	 * BaseRepositoryImpl<ScheduleJob> yields ScheduleJob.class.
	 */
	private final Class<T> entityClass = (Class<T>) GenericTypeResolver.resolveTypeArgument(getClass(), BaseRepositoryImpl.class);

	protected Session getSession() {
		// getCurrentSession needs a session bound to the caller, such as the transaction that
		// BaseServiceImpl opens.
		return sessionFactory.getCurrentSession();
	}

	protected DBHelper getDbHelper() {
		return new DBHelper(getSession(), entityClass);
	}

	@Override
	public T findOne(String id) {
		return getSession().get(entityClass, id);
	}

	@Override
	public List<T> findAll() {
		return getDbHelper().list();
	}

	@Override
	public void save(T entity) {
		Date now = new Date();
		entity.setCreateTime(now);
		entity.setModiTime(now);
		getSession().save(entity);
	}

	@Override
	public void _updateEntityById(T entity) {
		entity.setModiTime(new Date());
		getSession().merge(entity);
	}

	@Override
	public void _deleteByEntityId(T... entities) {
		DBHelper dbHelper = getDbHelper();
		// Collects the ids of all given entities into one IN condition, so the delete runs as a
		// single bulk statement.
		dbHelper.add(Expression.in("id", Arrays.stream(entities).map(BaseEntity::getId).toArray(String[]::new)));
		dbHelper.delete();
	}

}
