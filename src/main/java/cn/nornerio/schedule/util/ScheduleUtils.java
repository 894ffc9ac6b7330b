/*
 * Connects ScheduleJob records to the Quartz scheduler, which is fetched from
 * FlySchedulerFactoryBean through SpringContext on each call. Every job and its trigger share one
 * group and use the job's onlyKey as their name, so add, pause, resume, delete and trigger calls
 * all address the same key. addJob validates quietly and either schedules or reschedules, while
 * checkJob throws on bad input. saveLog and errorLog run after each BaseScheduler firing to update
 * lastRun and store a ScheduleLog.
 */
package cn.nornerio.schedule.util;

import cn.nornerio.common.util.ExceptionUtil;
import cn.nornerio.core.common.SpringContext;
import cn.nornerio.schedule.config.FlySchedulerFactoryBean;
import cn.nornerio.schedule.entity.ScheduleJob;
import cn.nornerio.schedule.entity.ScheduleLog;
import cn.nornerio.schedule.scheduler.BaseScheduler;
import cn.nornerio.schedule.service.ScheduleJobService;
import cn.nornerio.schedule.service.ScheduleLogService;

import java.util.Date;

import org.jboss.logging.Logger;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

public class ScheduleUtils {
    /**
     * These are the stored job status values; addJob schedules only jobs whose status is
     * STATUS_START.
     */
    public static final String STATUS_START = "start";
    public static final String STATUS_STOP = "stop";
    
    private static final Logger LOGGER = Logger.getLogger(ScheduleUtils.class);
    
    /**
     * A single group is used for all jobs and triggers, so onlyKey alone has to tell scheduled
     * jobs apart.
     */
    private static final String JOB_GROUP = "NORNERIO_JOBGROUP";

    /**
     * @describe 添加定时任务
     */
    public static void addJob(ScheduleJob job) {
    	// Null jobs and jobs that are not in start status are left unscheduled; they can be added
    	// later through resumeJob.
    	if(job == null || !ScheduleUtils.STATUS_START.equals(job.getJobStatus())) {
    		LOGGER.error("此定时任务未被加入调度中:"+job.getJobName() +":"+job.getOnlyKey());
    		return;
    	}
    	Scheduler scheduler = SpringContext.getBean(FlySchedulerFactoryBean.class).getScheduler();
    	String beanClass = job.getBeanClass();
        String onlyKey = job.getOnlyKey();
        Class clazz = null;

        try {
        	// The bean class is loaded by its fully qualified name. A missing class is logged and
        	// skipped here, whereas checkJob throws for it.
        	clazz = Class.forName(beanClass);
        } catch (ClassNotFoundException e) {
            LOGGER.error("定时任务所配置的类不存在:"+job.getJobName() +":"+beanClass);
            return;
        }

        //cron表达式
        String cronExpression = job.getCronExpression();
        try {
        	// The expression is parsed only to validate it; an invalid expression is logged and
        	// the job is skipped.
        	CronScheduleBuilder.cronSchedule(cronExpression);
        } catch (Exception e) {
            LOGGER.error("定时任务表达式错误:"+job.getJobName()+":"+job.getCronExpression());
            return;
        }
        
        try {
            TriggerKey triggerKey = TriggerKey.triggerKey(onlyKey, JOB_GROUP);
            // An existing trigger under this key means the job is already scheduled, so it is
            // rescheduled instead of added.
            CronTrigger trigger = (CronTrigger) scheduler.getTrigger(triggerKey);
            if (trigger == null) {
                //定义任务名称与分组
                JobDetail jobDetail = JobBuilder.newJob(clazz).withIdentity(onlyKey, JOB_GROUP).build();
                // BaseScheduler reads this entry back on every firing to find the job's onlyKey.
                jobDetail.getJobDataMap().put("scheduleJob",job);
                //纳入调度
                CronScheduleBuilder cronSchedule = CronScheduleBuilder.cronSchedule(cronExpression);
                CronTrigger trigger1 = TriggerBuilder.newTrigger().withIdentity(onlyKey, JOB_GROUP).withSchedule(cronSchedule).build();
                scheduler.scheduleJob(jobDetail, trigger1);
            } else {
                //存在触发器与任务
                CronScheduleBuilder cronSchedule = CronScheduleBuilder.cronSchedule(cronExpression);
                // The existing trigger's builder is reused with only the schedule replaced. The
                // JobDetail and the ScheduleJob in its data map stay as they were.
                trigger = trigger.getTriggerBuilder().withIdentity(triggerKey).withSchedule(cronSchedule).build();
                scheduler.rescheduleJob(triggerKey, trigger);
            }
        } catch (Exception e) {
            // Scheduler errors are logged, not thrown, so callers such as saveJob continue.
            LOGGER.error(e);
        }
    }
    
    public static void checkJob(ScheduleJob job) {
    	try {
        	// The cron expression is checked first, so a job with both a bad cron and a bad class
        	// reports the cron error.
        	CronScheduleBuilder.cronSchedule(job.getCronExpression());
        } catch (Exception e) {
            ExceptionUtil.throwBaseRunTimeException("sys.schedule.cron.error", new String[]{job.getJobName(),job.getCronExpression()});
        }
        Class clazz = null;
        try {
        	clazz = Class.forName(job.getBeanClass());
        	// The class must extend BaseScheduler; a class that implements Job directly is
        	// rejected.
        	if(!BaseScheduler.class.isAssignableFrom(clazz)) {
        		ExceptionUtil.throwBaseRunTimeException("sys.schedule.class.error", new String[]{job.getJobName(),job.getBeanClass()});
        	}
        } catch (ClassNotFoundException e) {
        	ExceptionUtil.throwBaseRunTimeException("sys.schedule.className.error", new String[]{job.getJobName(),job.getBeanClass()});
            return;
        }
    }

    /**
     * @describe 暂停定时任务
     */
    public static void pauseJob(ScheduleJob scheduleJob) {
    	Scheduler scheduler = SpringContext.getBean(FlySchedulerFactoryBean.class).getScheduler();
    	JobKey jobKey = JobKey.jobKey(scheduleJob.getOnlyKey(),JOB_GROUP);
    	try {
			// Pausing by job key pauses every trigger of that job; the job and its data stay
			// registered.
			scheduler.pauseJob(jobKey);
		} catch (SchedulerException e) {
			ExceptionUtil.throwBaseRunTimeException("sys.schedule.error", new String[]{scheduleJob.getBeanClass()});
		}
    }

    /**
     * @describe 重新触发定时任务
     */
    public static void resumeJob(ScheduleJob scheduleJob) {
    	Scheduler scheduler = SpringContext.getBean(FlySchedulerFactoryBean.class).getScheduler();
        JobKey jobKey = JobKey.jobKey(scheduleJob.getOnlyKey(),JOB_GROUP);
        try {
            // 停止状态下保存、更新或重启后未加入调度的任务，重新加入调度
            if (scheduler.checkExists(jobKey)) {
                scheduler.resumeJob(jobKey);
            } else {
                addJob(scheduleJob);
            }
        } catch (SchedulerException e) {
            ExceptionUtil.throwBaseRunTimeException("sys.schedule.error", new String[]{scheduleJob.getBeanClass()});
        }
    }

    /**
     * @describe 删除定时任务
     */
    public static void deleteJob(ScheduleJob scheduleJob) {
    	Scheduler scheduler = SpringContext.getBean(FlySchedulerFactoryBean.class).getScheduler();
    	JobKey jobKey = JobKey.jobKey(scheduleJob.getOnlyKey(),JOB_GROUP);
    	try {
			// Quartz also removes the job's triggers; deleting a key that does not exist returns
			// false rather than throwing.
			scheduler.deleteJob(jobKey);
		} catch (SchedulerException e) {
			ExceptionUtil.throwBaseRunTimeException("sys.schedule.empty.error", new String[]{scheduleJob.getBeanClass()});
		}
    }
    
    
    public static void runAJobNow(ScheduleJob scheduleJob) {
        Scheduler scheduler = SpringContext.getBean(FlySchedulerFactoryBean.class).getScheduler();
        JobKey jobKey = JobKey.jobKey(scheduleJob.getOnlyKey(),JOB_GROUP);
        try {
        	// Fires the job once immediately, independent of its cron schedule.
        	scheduler.triggerJob(jobKey);
        } catch (SchedulerException e) {
            ExceptionUtil.throwBaseRunTimeException("sys.schedule.error", new String[]{scheduleJob.getBeanClass()});
        }
    }
    
    public static void updateJobCron(ScheduleJob scheduleJob) {
        try {
        	Scheduler scheduler = SpringContext.getBean(FlySchedulerFactoryBean.class).getScheduler();
        	TriggerKey triggerKey = TriggerKey.triggerKey(scheduleJob.getOnlyKey(), JOB_GROUP);
            // Like the reschedule branch of addJob, this keeps the existing trigger and swaps only
            // its cron schedule.
            CronTrigger trigger = (CronTrigger) scheduler.getTrigger(triggerKey);
            
            CronScheduleBuilder cronSchedule = CronScheduleBuilder.cronSchedule(scheduleJob.getCronExpression());
            trigger = trigger.getTriggerBuilder().withIdentity(triggerKey).withSchedule(cronSchedule).build();
            scheduler.rescheduleJob(triggerKey,trigger);
        } catch (SchedulerException e) {
            ExceptionUtil.throwBaseRunTimeException("sys.schedule.error", new String[]{scheduleJob.getBeanClass()});
        }
    }
	/**
	 * 重新调度更新任务
	 * @param job
	 */
	public static void updateJob(ScheduleJob job){
		String id = job.getId();
		// The stored version is loaded by id, so the Quartz job registered under the old onlyKey
		// can be removed even if the key changed.
		ScheduleJob oldJob = SpringContext.getBean(ScheduleJobService.class).findOne(id);
		// The new values are validated before the old job is deleted, so invalid input throws
		// while the current schedule is still in place. A job whose status is not start is left
		// unscheduled by addJob after the delete.
		ScheduleUtils.checkJob(job);
    	ScheduleUtils.deleteJob(oldJob);
    	ScheduleUtils.addJob(job);
	}

	public static void errorLog(String onlyKey, Date date, Throwable e) {
		// The job is looked up again by onlyKey so that lastRun is written to the current stored
		// record.
		ScheduleJob scheduleJob = SpringContext.getBean(ScheduleJobService.class).queryByOnlyKey(onlyKey);
		if(scheduleJob != null){
			scheduleJob.setLastRun("失败");
			SpringContext.getBean(ScheduleJobService.class)._updateEntityById(scheduleJob);
			ScheduleLogService scheduleLogService = SpringContext.getBean(ScheduleLogService.class);
			ScheduleLog scheduleLog = scheduleLogService.getScheduleLog(scheduleJob.getId(), date);
			scheduleLogService.errorLog(scheduleLog, e);
		}else{
			// This branch is reached when the job was deleted while it ran; no log record is
			// written.
			LOGGER.error("此定时任务已经不存在:"+onlyKey);
		}
	}

	public static void saveLog(String onlyKey, Date date) {
		// Same path as errorLog, but it marks the run as successful and saves the log without
		// error text.
		ScheduleJob scheduleJob = SpringContext.getBean(ScheduleJobService.class).queryByOnlyKey(onlyKey);
		if(scheduleJob != null){
			scheduleJob.setLastRun("成功");
			SpringContext.getBean(ScheduleJobService.class)._updateEntityById(scheduleJob);
			ScheduleLogService scheduleLogService = SpringContext.getBean(ScheduleLogService.class);
			ScheduleLog scheduleLog = scheduleLogService.getScheduleLog(scheduleJob.getId(), date);
			scheduleLogService.saveLog(scheduleLog);
		}else{
			LOGGER.error("此定时任务已经不存在:"+onlyKey);
		}
	}

}
