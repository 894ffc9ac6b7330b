/*
 * Web actions that read request parameters, hand a ScheduleJob to ScheduleJobService or a job id
 * to ScheduleLogService, and render the outcome as ResponseData. The delete, pause, resume, update
 * and save actions bind the parameters to a ScheduleJobDto and use its nested job. The query
 * actions either bind directly or read single entries from the parameter map. Only deleteJob
 * renders an empty response; the others render the job or the query result.
 */
package cn.nornerio.schedule.controller;

import cn.nornerio.core.annotation.WebController;
import cn.nornerio.core.controller.BaseController;
import cn.nornerio.core.web.ResponseData;
import cn.nornerio.schedule.dto.ScheduleJobDto;
import cn.nornerio.schedule.entity.ScheduleJob;
import cn.nornerio.schedule.service.ScheduleJobService;
import cn.nornerio.schedule.service.ScheduleLogService;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@WebController
public class ScheduleJobController extends BaseController{
	private static final Logger logger = LogManager.getLogger();
	
	@Autowired
	private ScheduleJobService scheduleJobService;
	@Autowired
	private ScheduleLogService scheduleLogService;
	
	/** 删除定时任务 */
	public void deleteJob() {
		// The DTO's field starts as a new ScheduleJob, so a job object exists even when the
		// request carries no job fields.
		ScheduleJob scheduleJob = getParamObj(ScheduleJobDto.class).getScheduleJob();
		scheduleJobService.deleteJob(scheduleJob);
		super.render(new ResponseData());
	}
	
	/** 暂停定时任务 */
	public void pauseJob(){
		ScheduleJob scheduleJob = getParamObj(ScheduleJobDto.class).getScheduleJob();
		scheduleJobService.pauseJob(scheduleJob);
		// The same object passed to the service is rendered, so any change the service makes to it
		// appears in the response.
		super.render(new ResponseData(scheduleJob));
	}
	
	/** 恢复定时任务 */
	public void resumeJob(){
		ScheduleJob scheduleJob = getParamObj(ScheduleJobDto.class).getScheduleJob();
		scheduleJobService.resumeJob(scheduleJob);
		super.render(new ResponseData(scheduleJob));
	}
	
	/** 更新定时任务 */
	public void updateJob(){
		ScheduleJob scheduleJob = getParamObj(ScheduleJobDto.class).getScheduleJob();
		scheduleJobService.updateJob(scheduleJob);
		super.render(new ResponseData(scheduleJob));
	}
	
	/** 保存定时任务 */
	public void saveJob(){
		ScheduleJob scheduleJob = getParamObj(ScheduleJobDto.class).getScheduleJob();
		scheduleJobService.saveJob(scheduleJob);
		super.render(new ResponseData(scheduleJob));
	}
	
	/** 根据条件查询定时任务 */
	public void queryByAppName() {
		// Here the parameters bind straight to ScheduleJob, not the DTO wrapper; its appName,
		// jobName and description are the filter fields in
		// ScheduleJobRepositoryImpl.queryByParams.
		ScheduleJob scheduleJob = getParamObj(ScheduleJob.class);
		// MapUtils.getString yields null when appCode is absent, and the repository then skips the
		// paramJson match.
		String appCode = MapUtils.getString(getParamMap(),"appCode");
		List<ScheduleJob> scheduleJobs = scheduleJobService.queryByParams(scheduleJob,appCode);
		render(new ResponseData(scheduleJobs));
	}
	
	/** 根据定时任务查询日志 */
	public void queryScheduleLogByJobId(){
		Map<String,Object> map = getParamMap();
		// jobId is null when the request does not carry it.
		String jobId = MapUtils.getString(map,"jobId");
		List<Map> scheduleLogs = scheduleLogService.queryBySchedule(jobId);
		render(new ResponseData(scheduleLogs));
	}
	
}
