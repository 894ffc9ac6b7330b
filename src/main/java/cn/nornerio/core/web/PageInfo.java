/*
 * Immutable page request. The row offset is (pageNo - 1) * pageSize; for example, page 3 of size
 * 10 starts at row 20.
 */
package cn.nornerio.core.web;

/**
 * 描述: 分页信息，页码从1开始
 */
public class PageInfo {

	private final int pageNo;
	private final int pageSize;

	public PageInfo(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	public int getFirstResult() {
		return (pageNo - 1) * pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}
}
