package cn.zaldarix.app.bean;

/**
 * 头像已更换的事件
 */
public class ShowNewHeadEvent {
}
