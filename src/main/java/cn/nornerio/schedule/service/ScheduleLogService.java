/*
 * Contract for the run logs of scheduled jobs: build a log from a job id and start time, store it
 * as success or failure, and query or delete logs by schedule keys.
 */
package cn.nornerio.schedule.service;

import cn.nornerio.core.service.BaseService;
import cn.nornerio.schedule.entity.ScheduleLog;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ScheduleLogService extends BaseService<ScheduleLog>{

	List<Map> queryBySchedule(String ... schedule);

	void deleteBySchedule(String ... schedule);

	void errorLog(ScheduleLog scheduleLog, Throwable e);

	void saveLog(ScheduleLog scheduleLog);

	ScheduleLog getScheduleLog(String id, Date startTime);

}
