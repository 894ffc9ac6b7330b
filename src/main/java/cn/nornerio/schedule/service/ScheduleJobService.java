/*
 * Service contract for ScheduleJob records. On top of BaseService persistence it declares lookups
 * by bean class, description, onlyKey and query parameters, plus save, update, pause, resume and
 * delete operations.
 */
package cn.nornerio.schedule.service;

import cn.nornerio.core.service.BaseService;
import cn.nornerio.schedule.entity.ScheduleJob;

import java.util.List;

public interface ScheduleJobService extends BaseService<ScheduleJob>{

    List<ScheduleJob> findAll();

    void deleteJob(ScheduleJob scheduleJob);

    void pauseJob(ScheduleJob scheduleJob);

    void resumeJob(ScheduleJob scheduleJob);
    
    ScheduleJob queryByBeanClass(String beanClass);

    void updateJob(ScheduleJob scheduleJob);

    void saveJob(ScheduleJob scheduleJob);

	ScheduleJob queryByDescriptionNeSuccess(String description);

	void deleteByDescription(String description);

	ScheduleJob queryByOnlyKey(String onlyKey);

	List<ScheduleJob> queryByParams(ScheduleJob job,String appCode);
}
