package com.solvotro.gamecore;

import java.io.FileDescriptor;

/**
 * A raw file's place inside the package, handed to native code by NdkInteropClass.getFileInfo.
 */
public class FileInfo {
	public FileDescriptor fd;
	public long startPos;
	public long length;
}
