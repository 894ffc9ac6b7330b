/*
 * Stores the run logs of scheduled jobs. getScheduleLog builds an unsaved log with its timing,
 * then saveLog or errorLog sets the state and saves it. Queries and deletes pass straight to
 * ScheduleLogRepository.
 */
package cn.nornerio.schedule.service;

import cn.nornerio.core.service.BaseServiceImpl;
import cn.nornerio.schedule.entity.ScheduleLog;
import cn.nornerio.schedule.repository.ScheduleLogRepository;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScheduleLogServiceImpl extends BaseServiceImpl<ScheduleLog> implements ScheduleLogService{

	@Autowired
	private ScheduleLogRepository scheduleLogRepository;
	
	@Override
	public List<Map> queryBySchedule(String... keys) {
		
		return scheduleLogRepository.queryBySchedule(keys);
	}

	@Override
	public void deleteBySchedule(String... keys) {
		scheduleLogRepository.deleteBySchedule(keys);
	}

	@Override
	public void errorLog(ScheduleLog scheduleLog, Throwable e) {
		scheduleLog.setState("失败");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stack trace is printed into an in-memory buffer so it can be stored as text.
		e.printStackTrace(new PrintStream(out));
		String exception;
		try {
			exception = out.toString("utf-8");
			// The text is capped at 2000 characters plus a six-dot marker; for example, a
			// 5000-character trace is stored as its first 2000 characters followed by the marker.
			if(exception.length() > 2000) {
    			exception = exception.substring(0, 2000) +"......";
    		}
			scheduleLog.setErrorLog(exception);
		} catch (UnsupportedEncodingException e1) {
			// If decoding fails, the error text stays unset, but the failed log is still saved
			// below.
			e1.printStackTrace();
		}
		this.save(scheduleLog);
	}

	@Override
	public void saveLog(ScheduleLog scheduleLog) {
		scheduleLog.setState("成功");
		this.save(scheduleLog);
	}

	@Override
	public ScheduleLog getScheduleLog(String id, Date startTime) {
		ScheduleLog scheduleLog = new ScheduleLog();
		scheduleLog.setSchedule(id);
		scheduleLog.setStartTime(startTime);
		Date endTime = new Date();
		scheduleLog.setEndTime(endTime);
		// The run time is in milliseconds, from the given start to now; a start at 1000 ms and an
		// end at 2250 ms gives 1250.
		scheduleLog.setRunTime(endTime.getTime() - startTime.getTime());
		return scheduleLog;
	}

}
