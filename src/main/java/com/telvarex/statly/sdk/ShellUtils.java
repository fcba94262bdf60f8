package com.telvarex.statly.sdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a shell command line (through su when root is asked) and collects its output.
 */
public class ShellUtils {

	public static CommandResult execute(String command, boolean root) {
		StringBuilder output = new StringBuilder();
		try {
			Process process = new ProcessBuilder(root ? "su" : "sh", "-c", command).redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				if (output.length() > 0)
					output.append('\n');
				output.append(line);
			}
			reader.close();
			return new CommandResult(process.waitFor(), output.toString());
		} catch (Exception e) {
			return new CommandResult(-1, output.toString());
		}
	}
}
