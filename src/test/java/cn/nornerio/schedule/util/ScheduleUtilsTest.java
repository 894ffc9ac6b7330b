/*
 * Integration tests for scheduled job execution, startup loading and direct scheduler calls. Each
 * test saves jobs through ScheduleJobService, lets the scheduler or ScheduleUtils act, then checks
 * run logs and triggers looked up by the job's only key.
 */
package cn.nornerio.schedule.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.nornerio.schedule.AbstractScheduleTest;
import cn.nornerio.schedule.entity.ScheduleJob;
import cn.nornerio.schedule.service.ScheduleJobService;
import cn.nornerio.schedule.service.ScheduleLogService;

import java.util.Map;

import org.junit.Test;
import org.quartz.CronTrigger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 描述: 定时任务的执行、启动加载及调度调用
 */
@SuppressWarnings("rawtypes")
public class ScheduleUtilsTest extends AbstractScheduleTest {

	@Autowired
	private ScheduleJobService scheduleJobService;
	@Autowired
	private ScheduleLogService scheduleLogService;
	@Autowired
	private InitJob initJob;

	private Map awaitLog(ScheduleJob job) throws InterruptedException {
		// Polls until at least one log row exists for the job, then re-queries and returns the
		// first row.
		await(() -> !scheduleLogService.queryBySchedule(job.getId()).isEmpty());
		return scheduleLogService.queryBySchedule(job.getId()).get(0);
	}

	@Test
	public void runLogsSuccessAndFailure() throws Exception {
		ScheduleJob success = job("* * * * * ?", ScheduleUtils.STATUS_START, "sys");
		ScheduleJob failure = job("* * * * * ?", ScheduleUtils.STATUS_START, "sys");
		// The test expects this parameter to make the run throw IllegalStateException.
		failure.setParamJson("fail");
		scheduleJobService.saveJob(success);
		scheduleJobService.saveJob(failure);
		Map successLog = awaitLog(success);
		Map failureLog = awaitLog(failure);
		assertEquals("成功", scheduleJobService.queryByOnlyKey(success.getOnlyKey()).getLastRun());
		assertEquals("失败", scheduleJobService.queryByOnlyKey(failure.getOnlyKey()).getLastRun());
		// Both jobs are deleted before the log checks, so a failing assertion does not leave
		// every-second jobs running.
		scheduleJobService.deleteJob(success);
		scheduleJobService.deleteJob(failure);

		assertEquals("成功", successLog.get("state"));
		assertNotNull(successLog.get("startTime"));
		// runTime must equal endTime minus startTime, for example start 1000 and end 1250 give
		// 250.
		assertEquals((Long) successLog.get("endTime") - (Long) successLog.get("startTime"), ((Number) successLog.get("runTime")).longValue());
		assertNull(successLog.get("errorLog"));

		assertEquals("失败", failureLog.get("state"));
		String errorLog = (String) failureLog.get("errorLog");
		assertTrue(errorLog.startsWith(IllegalStateException.class.getName()));
		// The exact length and trailing marker pin how the stored stack trace is cut.
		assertEquals(2006, errorLog.length());
		assertTrue(errorLog.endsWith("错......"));
	}

	@Test
	public void initJobLoadsStartedJobsOfThisApp() throws Exception {
		ScheduleJob sys = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		ScheduleJob app = job(NEVER, ScheduleUtils.STATUS_START, "nornerio");
		ScheduleJob other = job(NEVER, ScheduleUtils.STATUS_START, "other");
		ScheduleJob stopped = job(NEVER, ScheduleUtils.STATUS_STOP, "sys");
		for (ScheduleJob job : new ScheduleJob[]{sys, app, other, stopped}) {
			// The null-trigger checks rely on save storing rows without scheduling them, so any
			// trigger comes from contextInitialized.
			scheduleJobService.save(job);
		}
		initJob.contextInitialized();
		assertNotNull(trigger(sys.getOnlyKey()));
		assertNotNull(trigger(app.getOnlyKey()));
		assertNull(trigger(other.getOnlyKey()));
		assertNull(trigger(stopped.getOnlyKey()));
	}

	@Test
	public void runAJobNow() throws Exception {
		ScheduleJob job = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		scheduleJobService.saveJob(job);
		ScheduleUtils.runAJobNow(job);
		assertEquals("成功", awaitLog(job).get("state"));
	}

	@Test
	public void updateJobCron() throws Exception {
		ScheduleJob job = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		scheduleJobService.saveJob(job);
		job.setCronExpression("0 30 8 * * ?");
		// The new trigger's cron must match, confirming the running job was rescheduled.
		ScheduleUtils.updateJobCron(job);
		assertEquals("0 30 8 * * ?", ((CronTrigger) trigger(job.getOnlyKey())).getCronExpression());
	}
}
