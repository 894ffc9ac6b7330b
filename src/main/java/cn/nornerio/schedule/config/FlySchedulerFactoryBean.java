/*
 * Quartz scheduler factory registered as a Spring component; Spring injects its JobFactory through
 * the autowired setter, so jobs are built by a JobFactory bean such as FlyJobFactory.
 */
package cn.nornerio.schedule.config;

import org.quartz.spi.JobFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Component;

/**
 * 描述: Quartz调度工厂
 */
@Component
public class FlySchedulerFactoryBean extends SchedulerFactoryBean{
	
	@Override
	@Autowired
	public void setJobFactory(JobFactory jobFactory) {
		super.setJobFactory(jobFactory);
	}


}
