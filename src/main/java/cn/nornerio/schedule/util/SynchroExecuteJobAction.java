package cn.nornerio.schedule.util;

import cn.nornerio.schedule.entity.ScheduleJob;

import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.springframework.scheduling.quartz.MethodInvokingJobDetailFactoryBean;

/**
 * The stateful base class stops Quartz from running this job concurrently with itself.
 */
public class SynchroExecuteJobAction extends MethodInvokingJobDetailFactoryBean.StatefulMethodInvokingJob{

	/**
	 * 具体调度执行方法
	 */
    @Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) {
        JobDataMap dataMap = jobExecutionContext.getMergedJobDataMap();
        ScheduleJob scheduleJob = (ScheduleJob) dataMap.get("scheduleJob");
    }
}
