/*
 * Base class for Quartz jobs that are driven by stored ScheduleJob records. When Quartz calls
 * execute, runScheduleJob takes the ScheduleJob that ScheduleUtils.addJob put in the job data map
 * and runs the subclass's onSchedulerRun. It then records the outcome with the start time through
 * ScheduleUtils, as a success log or as a failure log.
 */
package cn.nornerio.schedule.scheduler;

import cn.nornerio.schedule.entity.ScheduleJob;
import cn.nornerio.schedule.util.ScheduleUtils;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * @title 任务调度基类
 * @describe 所有任务调度都需要继承，实现onSchedulerRun方法实现定时执行逻辑
 */
@DisallowConcurrentExecution
public abstract class BaseScheduler implements Job {

	/**
	 * 任务执行
	 */
    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        runScheduleJob(jobExecutionContext);
    }

    /**
     * @describe 具体逻辑由继承类实现该方法
     */
    protected abstract void onSchedulerRun(ScheduleJob scheduleJob);

    /**
     * 获取当前作业，并将当前作业的状态保存，执行具体作业具体逻辑
     */
    private void runScheduleJob(JobExecutionContext jobExecutionContext) {
    	// The start time is taken before the run, so the log's run time covers onSchedulerRun.
    	Date date = new Date();
        final JobDetail jobDetail = jobExecutionContext.getJobDetail();
        final ScheduleJob scheduleJob = (ScheduleJob) jobDetail.getJobDataMap().get("scheduleJob");
        try {
            onSchedulerRun(scheduleJob);
            ScheduleUtils.saveLog(scheduleJob.getOnlyKey(),date);
        } catch (Throwable e) {
        	e.printStackTrace();
        	ScheduleUtils.errorLog(scheduleJob.getOnlyKey(), date, e);
        }
    }
}
