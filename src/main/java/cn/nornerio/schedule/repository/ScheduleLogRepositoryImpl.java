/*
 * Reads and deletes ScheduleLog rows whose schedule column holds any of the given job ids,
 * building each query with a DBHelper. Reads return rows as maps, newest first by createTime.
 */
package cn.nornerio.schedule.repository;

import cn.nornerio.core.common.db.DBHelper;
import cn.nornerio.core.common.db.expression.Expression;
import cn.nornerio.core.common.db.expression.Order;
import cn.nornerio.core.repository.BaseRepositoryImpl;
import cn.nornerio.core.web.WebUtils;
import cn.nornerio.schedule.entity.ScheduleLog;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 描述: 定时任务日志数据处理接口实现类
 */
@Repository
public class ScheduleLogRepositoryImpl extends BaseRepositoryImpl<ScheduleLog>
		implements ScheduleLogRepository {

	@Override
	public List<Map> queryBySchedule(String... jobIds) {
		DBHelper dbHelper = getDbHelper();
		dbHelper.add(Expression.in("schedule", jobIds));
		//按创建时间倒序排列
		dbHelper.addOrder(Order.desc("createTime"));
		// With no page info on the current request, every matching row is returned; otherwise
		// listPageMap returns only the requested page.
		if(WebUtils.getPageInfo() == null){
			return dbHelper.listMap();
		}else{
			return dbHelper.listPageMap();
		}
	}

	@Override
	public void deleteBySchedule(String... jobIds) {
		DBHelper dbHelper = getDbHelper();
		// For jobIds j1 and j2, the log rows of both jobs are deleted in one call.
		dbHelper.add(Expression.in("schedule", jobIds));
		dbHelper.delete();
	}

}
