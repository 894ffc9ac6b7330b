package cn.nornerio.schedule.entity;

import cn.nornerio.common.json.annotation.JsonIgnore;
import cn.nornerio.core.annotation.Comment;
import cn.nornerio.core.entity.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * 描述: 定时任务日志
 */
@Entity(name="cn.nornerio.schedule.entity.ScheduleLog")
@Table(name="sys_schedule_log",indexes={@Index(columnList="id")})
@Comment("定时任务日志")
public class ScheduleLog extends BaseEntity {
	@Transient
	@JsonIgnore
	private static final long serialVersionUID = -291002877675941683L;
	
	@Comment("开始时间")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="startTime")
	private Date startTime;//开始时间
	
	@Comment("结束时间")
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="endTime")
	private Date endTime;//结束时间
	
	@Comment("运行时长")
	@Column(name="runTime",length=11)
	private Long runTime;//运行时长
	
	@Comment("状态")
	@Column(name="state",length=2)
	private String state;//状态
	
	@Comment("错误信息")
	@Column(name="errorLog",length=2006)
	private String errorLog;//错误信息
	
	@Comment("任务")
	@Column(name="schedule",length=36)
	private String schedule;//任务id
	
	@Comment("任务版本号")
	@Column(name="scheduleVer",length=11)
	private Integer scheduleVer;
	
	/**
	 * @return the startTime
	 */
	public Date getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the endTime
	 */
	public Date getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * @return the runTime
	 */
	public Long getRunTime() {
		return runTime;
	}

	/**
	 * @param runTime
	 *            the runTime to set
	 */
	public void setRunTime(Long runTime) {
		this.runTime = runTime;
	}

	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @return the errorLog
	 */
	public String getErrorLog() {
		return errorLog;
	}

	/**
	 * @param errorLog
	 *            the errorLog to set
	 */
	public void setErrorLog(String errorLog) {
		this.errorLog = errorLog;
	}

	/**
	 * @return the schedule
	 */
	public String getSchedule() {
		return schedule;
	}

	/**
	 * @param schedule
	 *            the schedule to set
	 */
	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	/**
	 * @return the scheduleVer
	 */
	public Integer getScheduleVer() {
		return scheduleVer;
	}

	/**
	 * @param scheduleVer the scheduleVer to set
	 */
	public void setScheduleVer(Integer scheduleVer) {
		this.scheduleVer = scheduleVer;
	}
}
