/*
 * Plain holder for one network measurement: a node string, an average ping as a double, a DNS list
 * and an optimize flag. It is filled either through the four-argument constructor or through
 * setters after the empty constructor.
 */
package com.youdao.course.model;

import java.util.List;

public class NetInfo {

	private String node;
	private double pingAvg;
	private List<String> dns;
	/**
	 * With the accessor pair isOptimize()/setOptimize(), bean tools see this as a property named
	 * optimize.
	 */
	private boolean isOptimize;

	public NetInfo() {

	}

	public NetInfo(String node, double pingAvg, List<String> dns, boolean isOptimize) {
		this.node = node;
		this.pingAvg = pingAvg;
		// The list is kept by reference, so later changes to the caller's list show through
		// getDns().
		this.dns = dns;
		this.isOptimize = isOptimize;
	}
	
	public String getNode() {
		return node;
	}
	
	public void setNode(String node) {
		this.node = node;
	}
	
	public double getPingAvg() {
		return pingAvg;
	}
	
	public void setPingAvg(double pingAvg) {
		this.pingAvg = pingAvg;
	}
	
	public List<String> getDns() {
		return dns;
	}
	
	public void setDns(List<String> dns) {
		this.dns = dns;
	}

	public boolean isOptimize() {
		return isOptimize;
	}

	public void setOptimize(boolean isOptimize) {
		this.isOptimize = isOptimize;
	}

}
