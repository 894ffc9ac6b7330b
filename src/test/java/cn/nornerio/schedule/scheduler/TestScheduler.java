/*
 * Test job run through the onSchedulerRun hook of BaseScheduler. It fails if its
 * ScheduleLogService was not autowired, and when paramJson is fail it throws with a 3000-character
 * message of one repeated character.
 */
package cn.nornerio.schedule.scheduler;

import cn.nornerio.schedule.entity.ScheduleJob;
import cn.nornerio.schedule.service.ScheduleLogService;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 描述: 测试任务，paramJson为fail时抛出异常
 */
public class TestScheduler extends BaseScheduler {

	@Autowired
	private ScheduleLogService scheduleLogService;

	@Override
	protected void onSchedulerRun(ScheduleJob scheduleJob) {
		if (scheduleLogService == null) {
			throw new IllegalStateException("未注入");
		}
		if ("fail".equals(scheduleJob.getParamJson())) {
			throw new IllegalStateException(new String(new char[3000]).replace('\0', '错'));
		}
	}
}
