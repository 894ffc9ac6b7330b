/*
 * Wraps one ScheduleJob for request binding. The field starts as a new ScheduleJob, so
 * getScheduleJob returns non-null until setScheduleJob is given null.
 */
package cn.nornerio.schedule.dto;

import cn.nornerio.common.json.annotation.JsonIgnore;
import cn.nornerio.core.dto.BaseDto;
import cn.nornerio.schedule.entity.ScheduleJob;

import javax.persistence.Transient;

/**
 * 描述: 定时任务传输对象
 */
public class ScheduleJobDto extends BaseDto {
	@Transient
	@JsonIgnore
	private static final long serialVersionUID = -3356608502877942921L;
	private ScheduleJob scheduleJob = new ScheduleJob();

	public ScheduleJob getScheduleJob() {
		return scheduleJob;
	}

	public void setScheduleJob(ScheduleJob scheduleJob) {
		this.scheduleJob = scheduleJob;
	}

}
