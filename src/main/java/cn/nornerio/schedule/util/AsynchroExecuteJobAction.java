/*
 * Spring method-invoking Quartz job whose executeInternal reads the ScheduleJob stored under
 * "scheduleJob" when the job fires.
 */
package cn.nornerio.schedule.util;

import cn.nornerio.schedule.entity.ScheduleJob;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.springframework.scheduling.quartz.MethodInvokingJobDetailFactoryBean;

public class AsynchroExecuteJobAction extends MethodInvokingJobDetailFactoryBean.MethodInvokingJob{

	/**
	 * 具体调度执行方法
	 */
    @Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) {
        // The merged map combines job and trigger data, and trigger entries take precedence.
        JobDataMap dataMap = jobExecutionContext.getMergedJobDataMap();
        ScheduleJob scheduleJob = (ScheduleJob) dataMap.get("scheduleJob");
    }
}
