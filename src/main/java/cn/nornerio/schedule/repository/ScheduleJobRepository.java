/*
 * Declares the ScheduleJob queries beyond BaseRepository: one job by bean class, lists by
 * description or onlyKey, and a filtered list by job fields plus an app code.
 */
package cn.nornerio.schedule.repository;

import cn.nornerio.core.repository.BaseRepository;
import cn.nornerio.schedule.entity.ScheduleJob;

import java.util.List;

/**
 * 描述: 定时任务数据处理接口
 */
public interface ScheduleJobRepository extends BaseRepository<ScheduleJob> {

	public ScheduleJob queryByBeanClass(String beanClass);
	public List<ScheduleJob> queryByDescription(String description);
	public List<ScheduleJob> queryByOnlyKey(String onlyKey);
	public List<ScheduleJob> queryByParams(ScheduleJob scheduleJob, String appCode);
	
}
