/*
 * When the Spring context starts, loads every stored ScheduleJob and registers with Quartz only
 * those whose appName is "sys" or equals the sys.quartz.app.name property. The others are logged
 * and skipped, and addJob further skips jobs not in start status.
 */
package cn.nornerio.schedule.util;

import cn.nornerio.common.util.StringUtil;
import cn.nornerio.core.common.ResourceUtils;
import cn.nornerio.core.listener.SpringContextListener;
import cn.nornerio.schedule.entity.ScheduleJob;
import cn.nornerio.schedule.service.ScheduleJobService;

import java.util.List;

import org.jboss.logging.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InitJob implements SpringContextListener {

    @Autowired
    private ScheduleJobService scheduleJobService;


    private static final Logger logger = Logger.getLogger(InitJob.class);



    /**
     * 项目启动的时候完成定时任务的加载，只加载属于当前应用或sys的任务
     */
    @Override
    public void contextInitialized() {
        List<ScheduleJob> timerList = scheduleJobService.findAll();
        String appName = ResourceUtils.getProperty("sys.quartz.app.name");
        for (ScheduleJob timer : timerList) {
        	// Example: with the property set to billing, jobs whose appName is sys or billing are
        	// loaded, while a job with an empty appName is skipped. With the property empty, only
        	// sys jobs load.
        	if(!"sys".equals(timer.getAppName()) &&
        			(StringUtil.isEmpty(appName)
					|| StringUtil.isEmpty(timer.getAppName()) 
        			|| !appName.equals(timer.getAppName()))){
        		logger.error("此定时任务appName与当前应用不符未被加入调度中:"+timer.getJobName()+":"+timer.getOnlyKey());
        		continue;
        	}
        	ScheduleUtils.addJob(timer);
        }
    }

	
}
