/*
 * Base for tests that run against the full Spring configuration. It supplies the scheduler factory
 * bean, a builder for test jobs bound to TestScheduler, a lookup of a job's Quartz trigger and a
 * polling wait. The Spring test context is cached across test classes, so stored rows persist
 * between tests, and each job gets a random onlyKey.
 */
package cn.nornerio.schedule;

import cn.nornerio.schedule.config.FlySchedulerFactoryBean;
import cn.nornerio.schedule.entity.ScheduleJob;
import cn.nornerio.schedule.scheduler.TestScheduler;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;

/**
 * 描述: 测试基类，使用真实的Spring配置及内存数据库
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class AbstractScheduleTest {

	/** 远期的cron，测试中不会自动触发 */
	protected static final String NEVER = "0 0 0 1 1 ? 2099";

	@Autowired
	protected FlySchedulerFactoryBean schedulerFactoryBean;

	protected ScheduleJob job(String cron, String status, String appName) {
		ScheduleJob job = new ScheduleJob();
		job.setJobName("测试任务");
		job.setBeanClass(TestScheduler.class.getName());
		job.setCronExpression(cron);
		job.setJobStatus(status);
		job.setOnlyKey(UUID.randomUUID().toString());
		job.setAppName(appName);
		return job;
	}

	protected Trigger trigger(String onlyKey) throws SchedulerException {
		// Returns null when no trigger with that key exists in the group, which the tests use to
		// check that a job was unscheduled.
		return schedulerFactoryBean.getScheduler().getTrigger(TriggerKey.triggerKey(onlyKey, "NORNERIO_JOBGROUP"));
	}

	/** 最多等待10秒 */
	protected void await(BooleanSupplier condition) throws InterruptedException {
		// Polls every 100 ms; for example, a condition that turns true at 350 ms is seen on the
		// fifth check.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("等待超时");
			}
			Thread.sleep(100);
		}
	}
}
