/*
 * Forwards each operation to the BaseRepository bean whose type argument matches T, which Spring's
 * generic-aware autowiring selects. Through the class-level @Transactional, each public method
 * runs in a transaction when called via the Spring proxy, which gives the repository its current
 * session.
 */
package cn.nornerio.core.service;

import cn.nornerio.core.entity.BaseEntity;
import cn.nornerio.core.repository.BaseRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述: 业务实现基类，按实体类型注入对应的数据处理类
 */
@Transactional
public abstract class BaseServiceImpl<T extends BaseEntity> implements BaseService<T> {

	@Autowired
	private BaseRepository<T> baseRepository;

	@Override
	public T findOne(String id) {
		return baseRepository.findOne(id);
	}

	@Override
	public void save(T entity) {
		baseRepository.save(entity);
	}

	@Override
	public void _updateEntityById(T entity) {
		baseRepository._updateEntityById(entity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void _deleteByEntityId(T entity) {
		baseRepository._deleteByEntityId(entity);
	}

}
