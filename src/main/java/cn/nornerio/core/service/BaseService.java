/*
 * Service contract that mirrors the repository operations for one entity type and deletes one
 * entity per call.
 */
package cn.nornerio.core.service;

import cn.nornerio.core.entity.BaseEntity;

/**
 * 描述: 业务接口基类
 */
public interface BaseService<T extends BaseEntity> {

	T findOne(String id);

	void save(T entity);

	void _updateEntityById(T entity);

	void _deleteByEntityId(T entity);

}
