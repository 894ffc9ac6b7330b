package cn.nornerio.schedule.listener;

import cn.nornerio.core.listener.DynaConfigListener;

import org.springframework.stereotype.Component;

/**
 * 描述: 调度动态配置加载器
 */
@Component
public class ScheduleDynaConfigListener extends DynaConfigListener {

}
