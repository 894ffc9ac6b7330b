/*
 * Creates each Quartz job through Spring's AdaptableJobFactory and then autowires it, so fields
 * marked @Autowired in job classes receive Spring beans; FlySchedulerFactoryBean can receive this
 * factory through its autowired setter.
 */
package cn.nornerio.schedule.config;

import org.quartz.spi.TriggerFiredBundle;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.scheduling.quartz.AdaptableJobFactory;
import org.springframework.stereotype.Component;

/**
 * 描述: 解决Spring环境下定时任务注入无效问题
 */
@Component 
public class FlyJobFactory extends AdaptableJobFactory{
 
    @Autowired
    private AutowireCapableBeanFactory beanFactory;//这个对象Spring会自动为其赋值
    
    @Override
    protected Object createJobInstance(TriggerFiredBundle bundle) throws Exception {
 
    	//调用父类的方法
    	Object jobInstance = super.createJobInstance(bundle);
    	//进行注入
    	beanFactory.autowireBean(jobInstance);
    	// The instance is autowired before it is returned, so the job's injected fields are
    	// already set when the scheduler runs it.
    	return jobInstance;
    }

}
