package cn.nornerio.schedule.entity;

import cn.nornerio.common.json.annotation.JsonIgnore;
import cn.nornerio.core.annotation.Comment;
import cn.nornerio.core.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 描述: 定时任务
 */
@Entity(name="sys_schedule_job")
@Table(name="sys_schedule_job",indexes={@Index(columnList="id")})
@Comment("定时任务")
public class ScheduleJob extends BaseEntity {
	@Transient
	@JsonIgnore
	private static final long serialVersionUID = -6856082579625135432L;
	
	@Comment("完整类名")
	@Column(name="beanClass",length=200,nullable=false)
	private String beanClass;//完整类名
	
	@Comment("cron表达式")
	@Column(name="cronExpression",length=50,nullable=false)
	private String cronExpression;//cron表达式
	
	@Comment("描述")
	@Column(name="description",length=200)
	private String description;//描述
	
	@Comment("应用名称")
	private String appName;//应用名称

	@Comment("任务名称")
	@Column(name="jobName",length=50,nullable=false)
	private String jobName;//任务名称
	
	@Comment("是否启动")
	@Column(name="jobStatus",length=16)
	private String jobStatus;//是否启动
	
	@Comment("唯一标示")
	@Column(name="onlyKey",length=128)
	private String onlyKey;//唯一标示
	
	@Comment("最后一次运行结果")
	@Column(name="lastRun",length=36)
	private String lastRun;//最后一次运行结果
	
	@Comment("业务参数JSON")
	@Lob
	private String paramJson;//任务参数

	public String getOnlyKey() {
		return onlyKey;
	}

	public void setOnlyKey(String onlyKey) {
		this.onlyKey = onlyKey;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * @return the paramJson
	 */
	public String getParamJson() {
		return paramJson;
	}

	/**
	 * @param paramJson the paramJson to set
	 */
	public void setParamJson(String paramJson) {
		this.paramJson = paramJson;
	}

	/**
	 * @return the beanClass
	 */
	public String getBeanClass() {
		return beanClass;
	}

	/**
	 * @param beanClass
	 *            the beanClass to set
	 */
	public void setBeanClass(String beanClass) {
		this.beanClass = beanClass;
	}

	/**
	 * @return the cronExpression
	 */
	public String getCronExpression() {
		return cronExpression;
	}

	/**
	 * @param cronExpression
	 *            the cronExpression to set
	 */
	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the jobName
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * @param jobName
	 *            the jobName to set
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * @return the jobStatus
	 */
	public String getJobStatus() {
		return jobStatus;
	}

	/**
	 * @param jobStatus
	 *            the jobStatus to set
	 */
	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	/**
	 * @return the lastRun
	 */
	public String getLastRun() {
		return lastRun;
	}

	/**
	 * @param lastRun
	 *            the lastRun to set
	 */
	public void setLastRun(String lastRun) {
		this.lastRun = lastRun;
	}
}
