/*
 * Mapped superclass that gives each entity a generated string id plus creation and modification
 * timestamps, as columns inherited by every subclass table.
 */
package cn.nornerio.core.entity;

import cn.nornerio.core.annotation.Comment;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;

/**
 * 描述: 实体基类
 */
@MappedSuperclass
public abstract class BaseEntity implements Serializable {
	private static final long serialVersionUID = 4723589463307217624L;

	/**
	 * Hibernate fills the id on save with a random UUID in its 36-character text form, which
	 * matches the column length.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	@Column(name = "id", length = 36)
	private String id;

	/**
	 * updatable=false keeps this column out of UPDATE statements, so a merge that carries a null
	 * or changed createTime leaves the stored value as it was.
	 */
	@Comment("创建时间")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "createTime", updatable = false)
	private Date createTime;//更新时保留

	@Comment("修改时间")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "modiTime")
	private Date modiTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModiTime() {
		return modiTime;
	}

	public void setModiTime(Date modiTime) {
		this.modiTime = modiTime;
	}
}
