package com.solvotro.gamecore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Reads the calls that the engine stand-in (stubs/ewar2lib.c) wrote to EWAR2LIB_LOG. */
final class EngineLog {
	static final File FILE = new File(System.getenv("EWAR2LIB_LOG"));

	static void clear() throws Exception {
		Files.write(FILE.toPath(), new byte[0]);
	}

	static List<String> lines() throws Exception {
		return FILE.exists() ? Files.readAllLines(FILE.toPath(), StandardCharsets.UTF_8)
				: new ArrayList<String>();
	}

	/** Waits up to five seconds for count lines, as the GL thread writes them later. */
	static List<String> await(int count) throws Exception {
		for (int i = 0; i < 100 && lines().size() < count; i++) {
			Thread.sleep(50);
		}
		return lines();
	}
}
