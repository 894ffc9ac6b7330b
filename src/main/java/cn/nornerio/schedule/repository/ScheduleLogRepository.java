package cn.nornerio.schedule.repository;

import cn.nornerio.core.repository.BaseRepository;
import cn.nornerio.schedule.entity.ScheduleLog;

import java.util.List;
import java.util.Map;

/**
 * 描述: 定时任务日志数据处理接口
 */
public interface ScheduleLogRepository extends BaseRepository<ScheduleLog> {

	/** 根据定时任务查询执行情况 */
	List<Map> queryBySchedule(String... jobIds);

	/** 删除执行情况 */
	void deleteBySchedule(String... jobIds);

}
