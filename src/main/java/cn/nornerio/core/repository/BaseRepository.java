/*
 * Generic data-access contract for BaseEntity subclasses: lookup by id, full listing, insert,
 * overwrite by id and delete by ids.
 */
package cn.nornerio.core.repository;

import cn.nornerio.core.entity.BaseEntity;

import java.util.List;

/**
 * 描述: 数据处理接口基类
 */
public interface BaseRepository<T extends BaseEntity> {

	T findOne(String id);

	List<T> findAll();

	void save(T entity);

	/** 按id以实体覆盖已存储的记录 */
	void _updateEntityById(T entity);

	/** 按id删除 */
	@SuppressWarnings("unchecked")
	void _deleteByEntityId(T... entities);

}
