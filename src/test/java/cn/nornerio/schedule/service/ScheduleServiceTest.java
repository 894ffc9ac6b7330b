/*
 * Calls the schedule services directly, as other modules would. It checks job lookups, deletion by
 * description together with the jobs' triggers, and log queries and deletes by schedule name.
 */
package cn.nornerio.schedule.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.nornerio.schedule.AbstractScheduleTest;
import cn.nornerio.schedule.entity.ScheduleJob;
import cn.nornerio.schedule.entity.ScheduleLog;
import cn.nornerio.schedule.util.ScheduleUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 描述: 供其他模块调用的业务接口
 */
@SuppressWarnings("rawtypes")
public class ScheduleServiceTest extends AbstractScheduleTest {

	@Autowired
	private ScheduleJobService scheduleJobService;
	@Autowired
	private ScheduleLogService scheduleLogService;

	@Test
	public void findJobs() {
		ScheduleJob job = job(NEVER, ScheduleUtils.STATUS_STOP, "sys");
		// This bean class name is used only here, so queryByBeanClass finds exactly this row; save
		// accepts it even though no such class exists.
		job.setBeanClass("test.FindJob");
		job.setDescription("查找描述");
		scheduleJobService.save(job);

		assertTrue(scheduleJobService.findAll().stream().anyMatch(found -> found.getId().equals(job.getId())));
		assertEquals(job.getId(), scheduleJobService.queryByBeanClass("test.FindJob").getId());
		assertNull(scheduleJobService.queryByBeanClass("test.NoJob"));
		assertEquals(job.getId(), scheduleJobService.queryByOnlyKey(job.getOnlyKey()).getId());
		// A lookup with no match returns null rather than throwing.
		assertNull(scheduleJobService.queryByOnlyKey("no-such-key"));
		assertEquals(job.getId(), scheduleJobService.queryByDescriptionNeSuccess("查找描述").getId());
	}

	@Test
	public void deleteByDescription() throws Exception {
		ScheduleJob first = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		ScheduleJob second = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		ScheduleJob kept = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		first.setDescription("待删除");
		second.setDescription("待删除");
		kept.setDescription("保留");
		for (ScheduleJob job : new ScheduleJob[]{first, second, kept}) {
			// saveJob is used so each started job gets a trigger, which the asserts below check.
			scheduleJobService.saveJob(job);
		}
		scheduleJobService.deleteByDescription("待删除");
		// A description with no match must delete nothing and must not throw.
		scheduleJobService.deleteByDescription("没有此描述");

		assertNull(scheduleJobService.findOne(first.getId()));
		assertNull(scheduleJobService.findOne(second.getId()));
		assertNull(trigger(first.getOnlyKey()));
		assertNull(trigger(second.getOnlyKey()));
		assertNotNull(scheduleJobService.findOne(kept.getId()));
		assertNotNull(trigger(kept.getOnlyKey()));
	}

	@Test
	public void queryAndDeleteLogsBySchedule() throws Exception {
		// Saved in the order jobA, jobB, jobA, jobC, 5 ms apart so their creation times differ.
		for (String schedule : new String[]{"jobA", "jobB", "jobA", "jobC"}) {
			ScheduleLog log = new ScheduleLog();
			log.setSchedule(schedule);
			scheduleLogService.save(log);
			Thread.sleep(5);
		}
		List<Map> logs = scheduleLogService.queryBySchedule("jobA", "jobB");
		assertEquals(3, logs.size());
		// Newest first among the jobA and jobB rows: the second jobA, then jobB, then the first
		// jobA.
		assertEquals("jobA", logs.get(0).get("schedule"));
		assertEquals("jobB", logs.get(1).get("schedule"));

		scheduleLogService.deleteBySchedule("jobA", "jobB");
		assertTrue(scheduleLogService.queryBySchedule("jobA", "jobB").isEmpty());
		// Only the single jobC log may remain after the other two schedules are deleted.
		assertEquals(1, scheduleLogService.queryBySchedule("jobC").size());
	}
}
