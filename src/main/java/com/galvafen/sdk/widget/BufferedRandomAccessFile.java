/*
 * Wraps RandomAccessFile with one in-memory block, so reads and writes reach the disk only when
 * the position leaves the cached window. The buffer holds the file range that starts at lo_,
 * aligned down to a 64K boundary, and its valid bytes run up to hi_. Whenever curr_ reaches hi_,
 * read, write and writeToBuffer call seek, which flushes pending bytes and reloads the window. I/O
 * failures from the parent class are rethrown unchecked, so none of the overrides declare
 * IOException.
 */
package com.galvafen.sdk.widget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public final class BufferedRandomAccessFile extends RandomAccessFile {

	static final int BLOCK_BITS = 16;  
	public static final int BLOCK_SIZE = (1 << BLOCK_BITS); // 64K buffer  
	/**
	 * Clears the low 16 bits, so seek aligns the window start down: position 70000 gives lo_
	 * 65536.
	 */
	static final long BLOCK_MASK = ~(BLOCK_SIZE - 1); // 0xFFFFFFFFFFFF0000  
	    
	private String dbgFName; // The name of the open file

	private long curr_; // Current position in file

	private long lo_, hi_; // Bounds for "buff_"

	private byte[] buff_; // The buffer

	/**
	 * Equals lo_ plus the buffer length, the furthest hi_ may be pushed when writing past the end
	 * of the file.
	 */
	private long maxHi_; // This must be "fileptr" of next IO op

	/**
	 * Set when the last fill got fewer bytes than the buffer holds; the rest is then padded with
	 * 0xFF, and writes may grow hi_ into it without another disk read.
	 */
	private boolean hitEOF_; // buff_ contains fake EOF

	/**
	 * Tracks the parent file pointer so that seek and flushBuffer can skip super.seek when it
	 * already matches.
	 */
	private long diskPos_; // disk position

	private boolean dirty;

	/**
	 * Set by every write and cleared only by sync, so sync skips the device force when nothing was
	 * written since the last one.
	 */
	private boolean needsSync;

	public BufferedRandomAccessFile(File file, String mode)
			throws FileNotFoundException {
		this(file, mode, 0);
	}

	/**
	 * paramInt is the buffer size; any value at or below 64K falls back to BLOCK_SIZE.
	 */
	public BufferedRandomAccessFile(File file, String mode, int paramInt)
			throws FileNotFoundException {
		super(file, mode);
		this.dbgFName = file.getAbsolutePath();

		resetBuffer(paramInt);
	}

	public BufferedRandomAccessFile(String paramString1, String paramString2)
			throws FileNotFoundException {
		this(paramString1, paramString2, 0);
	}

	public BufferedRandomAccessFile(String paramString1, String paramString2,
			int paramInt) throws FileNotFoundException {
		super(paramString1, paramString2);

		this.dbgFName = paramString1;

		resetBuffer(paramInt);
	}

	/**
	 * Copies only as much as fits in the current window and returns that count, so write loops
	 * until every byte is placed. When curr_ is at hi_ and the window already holds the file's
	 * end, hi_ grows to maxHi_ in place; otherwise seek reloads the block, and if curr_ then
	 * equals hi_, hi_ grows as well.
	 */
	private int writeToBuffer(byte[] paramArrayOfByte, int paramInt1,
			int paramInt2) {
		int i = 0;
		if (this.curr_ >= this.hi_) {
			if ((this.hitEOF_) && (this.hi_ < this.maxHi_)) {
				this.hi_ = this.maxHi_;
			} else {
				seek(this.curr_);
				if (this.curr_ == this.hi_) {
					this.hi_ = this.maxHi_;
				}
			}

		}

		i = Math.min(paramInt2, (int) (this.hi_ - this.curr_));

		int k = (int) (this.curr_ - this.lo_);
		System.arraycopy(paramArrayOfByte, paramInt1, this.buff_, k, i);
		this.curr_ += i;
		return i;
	}

	/**
	 * With lo_ and hi_ both zero, the first read or write finds curr_ >= hi_ and seeks, which
	 * loads the block at offset 0.
	 */
	private void resetBuffer(int paramInt) {
		this.dirty = false;

		this.maxHi_ = BLOCK_SIZE;
		this.hi_ = 0L;
		this.curr_ = 0L;
		this.lo_ = 0L;

		if (paramInt > BLOCK_SIZE) {
			this.buff_ = new byte[paramInt];
		} else {
			this.buff_ = new byte[BLOCK_SIZE];
		}

		this.hitEOF_ = false;

		this.diskPos_ = 0L;
	}

	/**
	 * Writes from the start of the buffer up to curr_, not up to hi_, so bytes already written
	 * past curr_ would be left out; this is why seek flushes before moving backward. Afterwards
	 * the disk pointer sits at curr_.
	 */
	private void flushBuffer() {
		try {
			if (this.dirty) {
				if (this.diskPos_ != this.lo_) {
					super.seek(this.lo_);
				}

				int i = (int) (this.curr_ - this.lo_);
				super.write(this.buff_, 0, i);
				this.diskPos_ = this.curr_;
				this.dirty = false;
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	private int fillBuffer() {

		// 读取文件默认会从底层的文件系统读取一个完整的缓冲区
		// 但是若读过程被一些事件打断，则可能返回一个不完整的缓冲区
		// 所以，我们不能忽略read返回的读取长度，我们要检查它的一致性。
		try {
			int i = 0;
			int j = this.buff_.length;
			int k = j;
			while (k > 0) {
				j = super.read(this.buff_, i, k);
				if (j < 0) {
					break;
				}
				i += j;
				k -= j;
			}
			if (i >= 0) {
				this.hitEOF_ = (i < this.buff_.length);
				if (this.hitEOF_) {
					Arrays.fill(this.buff_, i, this.buff_.length, (byte) -1);
				}
			}
			// Keeps diskPos_ in step with the parent pointer, which has advanced by the bytes
			// read.
			this.diskPos_ += i;
			return i;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public String getPath() {
		return this.dbgFName;
	}

	public void sync() {
		try {
			if (this.needsSync) {
				flush();
				getChannel().force(true);
				this.needsSync = false;
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public void flush() {
		flushBuffer();
	}

	/**
	 * The finally block closes the underlying file even when the last flush throws.
	 */
	public void close() {
		try {
			try {
				flush();
			} finally {
				this.buff_ = null;
				super.close();
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public long getFilePointer() {
		return this.curr_;
	}

	public long length() {
		try {
			// Unflushed writes end at or before curr_, so curr_ can exceed the on-disk length
			// until the next flush.
			return Math.max(this.curr_, super.length());
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Returns -1 when the window already holds the file's end, or when a fresh load at curr_
	 * yields no bytes.
	 */
	public int read() {
		int i = -1;

		if (this.curr_ >= this.hi_) {
			if (this.hitEOF_) {
				return i;
			}
			seek(this.curr_);
			if (this.curr_ == this.hi_) {
				return i;
			}
		}

		int j = this.buff_[(int) (this.curr_ - this.lo_)];
		this.curr_ += 1L;
		// Masks the signed byte, so a stored -1 reads back as 255 and not as the end marker.
		i = j & 0xFF;
		return i;
	}

	public int read(byte[] paramArrayOfByte) {
	    return read(paramArrayOfByte, 0, paramArrayOfByte.length);  
	}

	/**
	 * Returns at most the bytes left in the window, so a call may get fewer than paramInt2 before
	 * the end of the file, and callers must loop.
	 */
	public int read(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
		int i = -1;

		if (this.curr_ >= this.hi_) {
			if (this.hitEOF_) {
				return i;
			}
			seek(this.curr_);
			if (this.curr_ == this.hi_) {
				return i;
			}
		}
		i = Math.min(paramInt2, (int) (this.hi_ - this.curr_));
		int j = (int) (this.curr_ - this.lo_);
		System.arraycopy(this.buff_, j, paramArrayOfByte, paramInt1, i);
		this.curr_ += i;
		return i;
	}

	/**
	 * A target outside [lo_, hi_) flushes, realigns lo_ to the 64K block holding it and refills.
	 * Inside the window only a backward move flushes, because flushBuffer writes only up to curr_
	 * and would otherwise drop bytes written past the new position.
	 */
	public void seek(long paramLong) {
		try {
			if ((paramLong >= this.hi_) || (paramLong < this.lo_)) {
				flushBuffer();
				this.lo_ = (BLOCK_MASK & paramLong);
				this.maxHi_ = (this.lo_ + this.buff_.length);

				if (this.diskPos_ != this.lo_) {
					super.seek(this.lo_);
					this.diskPos_ = this.lo_;
				}

				int i = fillBuffer();
				this.hi_ = (this.lo_ + i);
			} else {
				if (paramLong < this.curr_) {
					flushBuffer();
				}
			}

			this.curr_ = paramLong;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Uses the same window handling as writeToBuffer, but hi_ grows one byte at a time.
	 */
	public void write(int paramInt) {
		if (this.curr_ >= this.hi_) {
			if ((this.hitEOF_) && (this.hi_ < this.maxHi_)) {
				this.hi_ += 1L;
			} else {
				seek(this.curr_);
				if (this.curr_ == this.hi_) {
					this.hi_ += 1L;
				}
			}
		}

		this.buff_[(int) (this.curr_ - this.lo_)] = (byte) paramInt;
		this.curr_ += 1L;
		this.dirty = true;
		this.needsSync = true;
	}

	public void write(byte[] paramArrayOfByte) {
		write(paramArrayOfByte, 0, paramArrayOfByte.length);
	}

	public void write(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
		while (paramInt2 > 0) {
			int i = writeToBuffer(paramArrayOfByte, paramInt1, paramInt2);
			paramInt1 += i;
			paramInt2 -= i;
			this.dirty = true;
			this.needsSync = true;
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the cast is never checked and a
		// checked IOException passes out as it is; callers write throw rethrow(t) so the compiler
		// treats the branch as ending.
		throw (T) thrown;
	}
}
