/*
 * Holds HTTP client settings (timeout, disk-cache size and directory, retry count, request
 * interceptor) built through a fluent Builder. Setters only store values; negative numbers mean
 * "unset". build() replaces those with defaults and wraps the builder. The configuration keeps a
 * reference to the builder rather than copies, so getters read the builder's current fields.
 */
package com.youdao.ydinternet;

import com.youdao.ydinternet.constant.Consts;

import java.io.File;

public final class YDVolleyConfiguration {

	/**
	 * Shared with the Builder, so later setter calls on the same Builder also change what this
	 * configuration's getters return.
	 */
	private Builder builder;

	private YDVolleyConfiguration() {
	}

	private YDVolleyConfiguration(Builder builder) {
		this.builder = builder;
	}

	public int getTimeoutMs() {
		return builder.timeoutMs;
	}

	public int getMaxCacheSizeInBytes() {
		return builder.maxCacheSizeInBytes;
	}

	/**
	 * No default is applied, so this is null unless setCacheDirectory was called.
	 */
	public File getCacheDirectory() {
		return builder.cacheDirectory;
	}

	public int getMaxRetriesNums() {
		return builder.maxRetriesNums;
	}

	public VolleyManager.Interceptor getRequestInterceptor() {
		return builder.requestInterceptor;
	}

	public static class Builder {

		private int timeoutMs;

		private int maxCacheSizeInBytes;

		private File cacheDirectory;

		private int maxRetriesNums;

		private VolleyManager.Interceptor requestInterceptor;

		/**
		 * -1 marks each number as unset, so build() can tell untouched values apart from any value
		 * of zero or more.
		 */
		public Builder() {
			this.timeoutMs = -1;
			this.maxCacheSizeInBytes = -1;
			this.maxRetriesNums = -1;
			this.requestInterceptor = null;
		}

		public Builder setTimeoutMs(int timeoutMs) {
			this.timeoutMs = timeoutMs;
			return this;
		}

		public Builder setMaxCacheSizeInBytes(int maxSizeInBytes) {
			this.maxCacheSizeInBytes = maxSizeInBytes;
			return this;
		}

		public Builder setCacheDirectory(File cacheDirectory) {
			this.cacheDirectory = cacheDirectory;
			return this;
		}

		public Builder setMaxRetriesNums(int maxRetriesNums) {
			this.maxRetriesNums = maxRetriesNums;
			return this;
		}

		public Builder setRequestInterceptor(
				VolleyManager.Interceptor requestInterceptor) {
			this.requestInterceptor = requestInterceptor;
			return this;
		}

		/**
		 * Only negative values are replaced, so an explicit 0 is kept. For example,
		 * setMaxRetriesNums(0) stays 0, while an untouched or -5 value becomes 1. Timeout and
		 * cache size fall back to the Consts defaults.
		 */
		public YDVolleyConfiguration build() {
			if (timeoutMs < 0) {
				timeoutMs = Consts.DEFAULT_TIMEOUT;
			}
			if (maxCacheSizeInBytes < 0) {
				maxCacheSizeInBytes = Consts.DEFAULT_DISK_USAGE_BYTES;
			}
			if (maxRetriesNums < 0) {
				maxRetriesNums = 1;
			}
			return new YDVolleyConfiguration(this);
		}
	}
}
