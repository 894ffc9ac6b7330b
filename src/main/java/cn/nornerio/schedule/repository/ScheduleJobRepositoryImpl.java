/*
 * Runs each ScheduleJob query by adding expressions to a fresh DBHelper from getDbHelper and
 * calling list. beanClass, description and onlyKey use exact matches. queryByParams combines an
 * exact appName match with optional substring matches and sorts by most recent modification first.
 */
package cn.nornerio.schedule.repository;

import cn.nornerio.common.util.StringUtil;
import cn.nornerio.core.common.db.DBHelper;
import cn.nornerio.core.common.db.expression.Expression;
import cn.nornerio.core.common.db.expression.MatchMode;
import cn.nornerio.core.common.db.expression.Order;
import cn.nornerio.core.repository.BaseRepositoryImpl;
import cn.nornerio.schedule.entity.ScheduleJob;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 描述: 定时任务数据处理实现类
 */
@Repository
public class ScheduleJobRepositoryImpl extends BaseRepositoryImpl<ScheduleJob> implements ScheduleJobRepository {

	@Override
	public ScheduleJob queryByBeanClass(String beanClass) {
		DBHelper dbHelper = getDbHelper();
		dbHelper.add(Expression.eq("beanClass", beanClass));
		List<ScheduleJob> jobs = dbHelper.list();
		// Returns null when no job matches; when several share the bean class, the first row is
		// returned, and with no order set, the database decides which row that is.
		return jobs.isEmpty() ? null : jobs.get(0);
	}

	@Override
	public List<ScheduleJob> queryByDescription(String description) {
		DBHelper dbHelper = getDbHelper();
		dbHelper.add(Expression.eq("description", description));
		return dbHelper.list();
	}
	
	/**
	 * @see cn.nornerio.schedule.repository.ScheduleJobRepository#queryByOnlyKey(String)
	 */
	@Override
	public List<ScheduleJob> queryByOnlyKey(String onlyKey) {
		DBHelper dbHelper = getDbHelper();
		dbHelper.add(Expression.eq("onlyKey", onlyKey));
		return dbHelper.list();
	}
	
	@Override
	public List<ScheduleJob> queryByParams(ScheduleJob scheduleJob,String appCode){
		DBHelper dbHelper = getDbHelper();
		// appName is added as an equality on every call, even when it is null or empty.
		dbHelper.add(Expression.eq("appName", scheduleJob.getAppName()));
		// jobName and description use ANYWHERE like matches, each guarded by StringUtil.isNotEmpty
		// on its value.
		dbHelper.add(StringUtil.isNotEmpty(scheduleJob.getJobName()),Expression.like("jobName", scheduleJob.getJobName(),MatchMode.ANYWHERE));
		dbHelper.add(StringUtil.isNotEmpty(scheduleJob.getDescription()),Expression.like("description", scheduleJob.getDescription(),MatchMode.ANYWHERE));
		if(StringUtil.isNotEmpty(appCode)){
			//在参数JSON中匹配app_code
			dbHelper.add(Expression.like("paramJson", "\"app_code\":\"" + appCode + "\"",MatchMode.ANYWHERE));
		}
		// Most recently modified jobs come first.
		dbHelper.addOrder(Order.desc("modiTime"));
		return dbHelper.list(); 
	}
	
}
