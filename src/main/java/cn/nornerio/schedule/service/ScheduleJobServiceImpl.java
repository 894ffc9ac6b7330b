/*
 * Implements the job service by changing the Quartz scheduler through ScheduleUtils first and then
 * persisting the ScheduleJob through the base service. Lookups go straight to
 * ScheduleJobRepository.
 */
package cn.nornerio.schedule.service;

import cn.nornerio.common.util.CollectionUtils;
import cn.nornerio.core.service.BaseServiceImpl;
import cn.nornerio.schedule.entity.ScheduleJob;
import cn.nornerio.schedule.repository.ScheduleJobRepository;
import cn.nornerio.schedule.util.ScheduleUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScheduleJobServiceImpl extends BaseServiceImpl<ScheduleJob> implements ScheduleJobService{

	@Autowired
	private ScheduleJobRepository scheduleJobRepository;
	
    @Override
    public List<ScheduleJob> findAll() {
       return scheduleJobRepository.findAll();
    }

    @Override
    public void deleteJob(ScheduleJob scheduleJob) {
    	ScheduleUtils.deleteJob(scheduleJob);
        _deleteByEntityId(scheduleJob);
    }
    
    @Override
    public void pauseJob(ScheduleJob scheduleJob) {
    	// The status is set before the update, so the stored record reads stop; the Quartz job
    	// stays registered and is only paused.
    	scheduleJob.setJobStatus(ScheduleUtils.STATUS_STOP);
    	ScheduleUtils.pauseJob(scheduleJob);
        _updateEntityById(scheduleJob);
    }
    @Override
    public void resumeJob(ScheduleJob scheduleJob) {
    	// The status must be start before ScheduleUtils.resumeJob runs, because that call may fall
    	// back to addJob, and addJob ignores any job whose status is not start.
    	scheduleJob.setJobStatus(ScheduleUtils.STATUS_START);
    	ScheduleUtils.resumeJob(scheduleJob);
        _updateEntityById(scheduleJob);
    }
    
    @Override
    public ScheduleJob queryByBeanClass(String beanClass) {
        return scheduleJobRepository.queryByBeanClass(beanClass);
    }
    
    @Override
    public void updateJob(ScheduleJob scheduleJob) {
    	ScheduleUtils.updateJob(scheduleJob);
    	_updateEntityById(scheduleJob);
    }
    @Override
    public void saveJob(ScheduleJob scheduleJob) {
    	// checkJob throws on a bad cron expression or bean class, so in that case nothing is
    	// scheduled or saved. addJob schedules only start-status jobs, but the record is saved
    	// either way.
    	ScheduleUtils.checkJob(scheduleJob);
    	ScheduleUtils.addJob(scheduleJob);
        save(scheduleJob);
    }

	@Override
	public ScheduleJob queryByDescriptionNeSuccess(String description) {
		List<ScheduleJob> jobs = scheduleJobRepository.queryByDescription(description);
		// Expects at least one match: an empty result makes get(0) throw. When there are several
		// matches, only the first is returned.
		return jobs.get(0);
	}

	@Override
	public void deleteByDescription(String description) {
		List<ScheduleJob> jobs = scheduleJobRepository.queryByDescription(description);
		for(ScheduleJob job : jobs){
			ScheduleUtils.deleteJob(job);
		}
		// Each match is removed from the scheduler first, and then all rows are deleted in one
		// repository call. When nothing matches, no scheduler call is made.
		scheduleJobRepository._deleteByEntityId(jobs.toArray(new ScheduleJob[jobs.size()]));
	}

	@Override
	public ScheduleJob queryByOnlyKey(String onlyKey) {
		List<ScheduleJob> jobs = scheduleJobRepository.queryByOnlyKey(onlyKey);
		if(CollectionUtils.isEmpty(jobs)) {
			return null;
		}
		// Returns null when nothing matches, and ScheduleUtils.saveLog and errorLog check for that
		// null. When there are duplicates, the first one wins.
		return jobs.get(0);
	}

	@Override
	public List<ScheduleJob> queryByParams(ScheduleJob job,String appCode) {
		
		return scheduleJobRepository.queryByParams(job,appCode);
	}
	
	
}
