/*
 * Drives the schedule job endpoints end to end through a real DispatcherServlet with mock
 * requests. Each test checks the JSON reply, the database row and the Quartz trigger. Requests
 * carry a JSON body, query parameters or both, so both parameter sources of WebUtils are
 * exercised, and jobs use the far-future cron so their triggers exist without firing.
 */
package cn.nornerio.schedule.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.nornerio.core.web.DispatcherServlet;
import cn.nornerio.core.web.WebUtils;
import cn.nornerio.schedule.AbstractScheduleTest;
import cn.nornerio.schedule.entity.ScheduleJob;
import cn.nornerio.schedule.entity.ScheduleLog;
import cn.nornerio.schedule.scheduler.TestScheduler;
import cn.nornerio.schedule.service.ScheduleJobService;
import cn.nornerio.schedule.service.ScheduleLogService;
import cn.nornerio.schedule.util.ScheduleUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Trigger.TriggerState;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.web.context.WebApplicationContext;

/**
 * 描述: 经DispatcherServlet调用定时任务接口
 */
@SuppressWarnings("unchecked")
public class ScheduleJobControllerTest extends AbstractScheduleTest {

	@Autowired
	private WebApplicationContext context;
	@Autowired
	private ScheduleJobService scheduleJobService;
	@Autowired
	private ScheduleLogService scheduleLogService;

	/**
	 * JUnit creates a new test instance per method, so each test gets a fresh servlet that init
	 * sets up.
	 */
	private final DispatcherServlet servlet = new DispatcherServlet();

	@Before
	public void init() throws Exception {
		// @WebAppConfiguration registers the test context in the mock servlet context, which is
		// where DispatcherServlet.init looks it up.
		servlet.init(new MockServletConfig(context.getServletContext()));
	}

	private Map<String, Object> post(String path, Object body, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", path);
		// A null body serializes to the JSON text null, which getParamMap skips because it does
		// not start with a brace.
		request.setContent(WebUtils.OBJECT_MAPPER.writeValueAsBytes(body));
		// params alternate name and value; for example, "pageNo", "2", "pageSize", "2" adds two
		// parameters.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The mock request has no context path, so path is looked up unchanged.
		servlet.service(request, response);
		return WebUtils.OBJECT_MAPPER.readValue(response.getContentAsString(StandardCharsets.UTF_8), Map.class);
	}

	/** 调用接口并返回成功响应的data */
	private <T> T data(String path, Object body, String... params) throws Exception {
		Map<String, Object> result = post(path, body, params);
		// Puts the whole reply into the assertion message, so a failed call shows the server's
		// message.
		assertEquals(result.toString(), true, result.get("success"));
		return (T) result.get("data");
	}

	private Map<String, Object> saveJob(ScheduleJob job) throws Exception {
		// Sends the job under the scheduleJob key of the body; the reply's data is the stored job
		// as a map, with dates as epoch milliseconds.
		return data("/scheduleJob/saveJob", Collections.singletonMap("scheduleJob", job));
	}

	@Test
	public void saveJob() throws Exception {
		ScheduleJob job = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		Map<String, Object> saved = saveJob(job);
		assertNotNull(saved.get("createTime"));
		assertNotNull(saved.get("modiTime"));
		assertEquals(job.getOnlyKey(), scheduleJobService.findOne((String) saved.get("id")).getOnlyKey());
		// A started job must have a trigger keyed by its onlyKey as soon as it is saved.
		assertNotNull(trigger(job.getOnlyKey()));
	}

	@Test
	public void checkJobRefusesAndSavesNothing() throws Exception {
		// Each row holds a cron, a bean class and the expected message: an invalid cron, a class
		// that does not exist, and a class that does not extend BaseScheduler.
		String[][] cases = {
				{"bad cron", TestScheduler.class.getName(), "定时任务坏任务的cron表达式错误:bad cron"},
				{NEVER, "cn.nornerio.NoSuchJob", "定时任务坏任务所配置的类不存在:cn.nornerio.NoSuchJob"},
				{NEVER, String.class.getName(), "定时任务坏任务所配置的类未继承BaseScheduler:java.lang.String"}};
		for (String[] c : cases) {
			ScheduleJob job = job(c[0], ScheduleUtils.STATUS_START, "sys");
			job.setJobName("坏任务");
			job.setBeanClass(c[1]);
			Map<String, Object> result = post("/scheduleJob/saveJob", Collections.singletonMap("scheduleJob", job));
			assertEquals(false, result.get("success"));
			assertEquals(c[2], result.get("message"));
			// A refused save must leave neither a row nor a trigger behind.
			assertNull(scheduleJobService.queryByOnlyKey(job.getOnlyKey()));
			assertNull(trigger(job.getOnlyKey()));
		}
	}

	@Test
	public void queryByAppName() throws Exception {
		// This app name is used only by this test, so the counts below stay exact despite rows
		// left by other tests.
		ScheduleJob first = job(NEVER, ScheduleUtils.STATUS_STOP, "queryApp");
		first.setParamJson("{\"app_code\":\"A1\"}");
		saveJob(first);
		// Spaces the creation times apart so the newest-first order is fixed, which puts second at
		// index 0.
		Thread.sleep(5);
		ScheduleJob second = job(NEVER, ScheduleUtils.STATUS_STOP, "queryApp");
		second.setJobName("第二个");
		second.setDescription("查询描述");
		saveJob(second);

		List<Map<String, Object>> all = data("/scheduleJob/queryByAppName", Collections.singletonMap("appName", "queryApp"));
		assertEquals(2, all.size());
		assertEquals(second.getOnlyKey(), all.get(0).get("onlyKey"));
		// Here appName goes as query parameters with a null body, while the call above sent it in
		// the body.
		assertEquals(1, this.<List<?>>data("/scheduleJob/queryByAppName", null, "appName", "queryApp", "jobName", "二").size());
		assertEquals(1, this.<List<?>>data("/scheduleJob/queryByAppName", null, "appName", "queryApp", "description", "描述").size());
		// appCode A1 is expected to match only first, whose paramJson holds that code.
		List<Map<String, Object>> byCode = data("/scheduleJob/queryByAppName", null, "appName", "queryApp", "appCode", "A1");
		assertEquals(first.getOnlyKey(), byCode.get(0).get("onlyKey"));
		assertEquals(1, byCode.size());
	}

	@Test
	public void updateJob() throws Exception {
		ScheduleJob job = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		Map<String, Object> stored = saveJob(job);
		String oldKey = job.getOnlyKey();

		// Reuses the stored job map as the update body; an invalid cron must fail and keep the old
		// trigger.
		stored.put("cronExpression", "bad");
		assertEquals(false, post("/scheduleJob/updateJob", Collections.singletonMap("scheduleJob", stored)).get("success"));
		assertNotNull(trigger(oldKey));

		stored.put("cronExpression", "0 0 12 * * ?");
		// A new onlyKey moves the trigger, so the old key must disappear and the new key must
		// carry the new cron.
		stored.put("onlyKey", "updated-" + oldKey);
		// createTime is sent as null, yet the row must keep the original epoch milliseconds
		// because the column is not updatable.
		Object createTime = stored.put("createTime", null);
		data("/scheduleJob/updateJob", Collections.singletonMap("scheduleJob", stored));
		assertNull(trigger(oldKey));
		assertEquals("0 0 12 * * ?", ((CronTrigger) trigger("updated-" + oldKey)).getCronExpression());
		ScheduleJob row = scheduleJobService.findOne((String) stored.get("id"));
		assertEquals("0 0 12 * * ?", row.getCronExpression());
		assertEquals(createTime, row.getCreateTime().getTime());
	}

	@Test
	public void pauseJob() throws Exception {
		ScheduleJob job = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		Map<String, Object> stored = saveJob(job);
		// Pausing must show in three places: the status in the reply, the PAUSED state in Quartz
		// and the status in the row.
		assertEquals(ScheduleUtils.STATUS_STOP, this.<Map<String, Object>>data("/scheduleJob/pauseJob", Collections.singletonMap("scheduleJob", stored)).get("jobStatus"));
		assertEquals(TriggerState.PAUSED, state(job.getOnlyKey()));
		assertEquals(ScheduleUtils.STATUS_STOP, scheduleJobService.findOne((String) stored.get("id")).getJobStatus());
	}

	@Test
	public void resumeJob() throws Exception {
		ScheduleJob job = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		Map<String, Object> stored = saveJob(job);
		data("/scheduleJob/pauseJob", Collections.singletonMap("scheduleJob", stored));
		assertEquals(ScheduleUtils.STATUS_START, this.<Map<String, Object>>data("/scheduleJob/resumeJob", Collections.singletonMap("scheduleJob", stored)).get("jobStatus"));
		assertEquals(TriggerState.NORMAL, state(job.getOnlyKey()));
		assertEquals(ScheduleUtils.STATUS_START, scheduleJobService.findOne((String) stored.get("id")).getJobStatus());

		// A job saved as stopped must also end up with a normal trigger after resume.
		ScheduleJob stopped = job(NEVER, ScheduleUtils.STATUS_STOP, "sys");
		data("/scheduleJob/resumeJob", Collections.singletonMap("scheduleJob", saveJob(stopped)));
		assertEquals(TriggerState.NORMAL, state(stopped.getOnlyKey()));
	}

	private TriggerState state(String onlyKey) throws Exception {
		// Needs an existing trigger; a missing one makes getKey fail with a NullPointerException.
		return schedulerFactoryBean.getScheduler().getTriggerState(trigger(onlyKey).getKey());
	}

	@Test
	public void deleteJob() throws Exception {
		ScheduleJob job = job(NEVER, ScheduleUtils.STATUS_START, "sys");
		Map<String, Object> stored = saveJob(job);
		data("/scheduleJob/deleteJob", Collections.singletonMap("scheduleJob", stored));
		assertNull(trigger(job.getOnlyKey()));
		// Deleting must remove both the trigger and the row.
		assertNull(scheduleJobService.findOne((String) stored.get("id")));
	}

	@Test
	public void queryScheduleLogByJobId() throws Exception {
		// Three logs for one schedule, with scheduleVer 0, 1 and 2, saved 5 ms apart so their
		// times differ.
		for (int i = 0; i < 3; i++) {
			ScheduleLog log = new ScheduleLog();
			log.setSchedule("logJob");
			log.setScheduleVer(i);
			scheduleLogService.save(log);
			Thread.sleep(5);
		}
		// The test expects jobId to select the logs whose schedule equals it, newest first, so
		// scheduleVer 2 comes first.
		List<Map<String, Object>> logs = data("/scheduleJob/queryScheduleLogByJobId", null, "jobId", "logJob");
		assertEquals(3, logs.size());
		assertEquals(2, logs.get(0).get("scheduleVer"));
		// Page 2 of size 2 skips two rows and leaves only the oldest log, scheduleVer 0; jobId
		// comes from the body and the paging values from query parameters.
		List<Map<String, Object>> page = data("/scheduleJob/queryScheduleLogByJobId", Collections.singletonMap("jobId", "logJob"), "pageNo", "2", "pageSize", "2");
		assertEquals(1, page.size());
		assertEquals(0, page.get(0).get("scheduleVer"));
	}
}
