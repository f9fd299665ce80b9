/*
 * Drives the installer window end to end, one JUnit test per step, run in method-name order. Each
 * test clicks the next step and then checks what the step left on the host: packages, files,
 * links, modes, owners and the text appended to the window's text area. The static window and HOME
 * carry over from test to test, so each test assumes every earlier one has run; a test run alone
 * would find the window on a different step. Helpers run bash commands, cut out the text added
 * since a saved document length, and put wrapper scripts in /usr/local/sbin to flood an output
 * stream.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.function.Executable;

/**
 * Opens the window as Main does and clicks INIZIA, then Avanti step by step, checking after each
 * click what that step made. Runs as root under Xvfb, on a host prepared by stubs/setup.sh.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
@Timeout(value = 20, unit = TimeUnit.MINUTES)
class WalkthroughTest {
	/**
	 * Base for the source folder and the Scrivania files checked below.
	 */
	static final String HOME = "/home/" + System.getProperty("user.name");
	/**
	 * Set once in openWindow and read by every test and helper; if no Start frame is found it
	 * stays null and every test fails.
	 */
	static Start window;

	/**
	 * Runs once, before the first ordered test.
	 */
	@BeforeAll
	static void openWindow() throws Exception {
		// what an earlier run made goes first, so that each step shows its own work
		sh("pkill -f /usr/local/bin/snort");
		// pkill fails when nothing matches, but sh ignores exit status, so cleanup goes on.
		sh("pkill -f /usr/local/bin/barnyard2");
		// Each removal is joined with ";" in one bash line, so a removal that fails on a clean
		// host does not stop the ones after it.
		sh("apt-get remove -y openssh-server nmap libdaq-dev libluajit-5.1-dev mysql-server mysql-client libmysqlclient-dev; "
				+ "rm -rf " + HOME + "/snortSrc " + HOME + "/Scrivania/local.rules " + HOME + "/Scrivania/sid.map "
				+ "/etc/snort /var/log/snort /var/log/barnyard2 /usr/local/lib/snort_dynamicpreprocessor "
				+ "/usr/local/lib/snort_dynamicrules /usr/sbin/snort /usr/local/bin/snort /usr/local/bin/barnyard2 /usr/include/dnet.h; "
				+ "userdel snort; groupdel snort; "
				+ "mysql -u root -e \"DROP DATABASE IF EXISTS snort; DROP USER IF EXISTS 'snort'@'localhost'\"");
		// Main runs in this JVM, so its frames are visible to Frame.getFrames below.
		Main.main(new String[0]);
		// If several Start frames exist, the last one found is kept.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof Start) {
				window = (Start) frame;
			}
		}
	}

	/** Clicks the button as a person does and returns what the click added to the text area. */
	static String click(JButton button) throws Exception {
		// Only text past this length belongs to the click, which assumes the text area only grows.
		int before = window.txt.getDocument().getLength();
		// invokeAndWait runs the click on the event thread and blocks until its listeners return,
		// so any synchronous work of the step is finished.
		SwingUtilities.invokeAndWait(() -> button.doClick());
		// The empty task runs after events the click queued on the event thread, such as deferred
		// text updates, so they are in the text area before it is read.
		SwingUtilities.invokeAndWait(() -> { });
		return window.txt.getText().substring(before);
	}

	/** Clicks Avanti: runs the next step. */
	static String next() throws Exception {
		return click(window.btnAvanti);
	}

	/** Waits up to 10 s for a line that a running process adds to the text area. */
	static void assertShownSoon(String text) throws Exception {
		// At most 100 polls of 100 ms, about 10 s; the loop stops early once the text appears.
		for (int i = 0; i < 100 && !window.txt.getText().contains(text); i++) {
			Thread.sleep(100);
		}
		assertTrue(window.txt.getText().contains(text), text);
	}

	/**
	 * bash -c allows pipes, ";" and quoting; stderr is merged into stdout. All output is read
	 * before waitFor, so a chatty child cannot stall on a full pipe. The exit status is not
	 * checked.
	 */
	static String sh(String command) throws Exception {
		Process process = new ProcessBuilder("/bin/bash", "-c", command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes());
		process.waitFor();
		return out;
	}

	static void assertInstalled(String... packages) throws Exception {
		for (String name : packages) {
			// With this format dpkg-query prints only the status words, with no newline; for an
			// unknown package the merged error text makes the assertion fail, with the package
			// name as its message.
			assertEquals("install ok installed", sh("dpkg-query -W -f='${Status}' " + name), name);
		}
	}

	/**
	 * Decodes with the platform default charset.
	 */
	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)));
	}

	/**
	 * Runs a step while each of the commands, as sudo finds them, first prints 100 KB (more than a
	 * pipe holds) to the stream given (1 or 2), and returns what the step added to the text area.
	 */
	static String withLongOutput(int stream, Executable step, String... commands) throws Exception {
		int before = window.txt.getDocument().getLength();
		try {
			for (String command : commands) {
				// Each wrapper takes the command's own name, so it is found before /usr/bin
				// wherever /usr/local/sbin comes earlier on the search path.
				Path wrapper = Paths.get("/usr/local/sbin", command);
				// head gives 100000 zero bytes, tr turns them into x and fold cuts them into
				// 80-column lines, giving 1250 lines on the chosen stream. exec then replaces the
				// shell with the real command and its arguments, so its output and exit status are
				// the real ones.
				Files.write(wrapper, ("#!/bin/sh\nhead -c 100000 /dev/zero | tr '\\0' x | fold >&" + stream
						+ "\nexec /usr/bin/" + command + " \"$@\"\n").getBytes());
				wrapper.toFile().setExecutable(true);
			}
			// The step runs in its own thread and fails after one minute, so a step that stalls
			// because no one drains the flooded stream cannot hang the run.
			assertTimeoutPreemptively(Duration.ofMinutes(1), step);
		} finally {
			// Wrappers are removed even when the step fails, so later steps run the real commands.
			for (String command : commands) {
				Files.deleteIfExists(Paths.get("/usr/local/sbin", command));
			}
		}
		return window.txt.getText().substring(before);
	}

	/**
	 * Checks that the archive is kept and extracted under snortSrc, that the step printed the
	 * apt-get install line, and that the package is installed.
	 */
	static void assertBuilt(String output, String archive, String folder, String debianPackage) throws Exception {
		assertTrue(new File(HOME + "/snortSrc/" + archive).isFile(), archive);
		assertTrue(new File(HOME + "/snortSrc/" + folder).isDirectory(), folder);
		assertTrue(output.contains("apt-get install -y " + debianPackage), output);
		assertInstalled(debianPackage);
	}

	@Test
	void step00_windowListsInterfaces() throws Exception {
		assertEquals("configuration", window.getTitle());
		assertTrue(window.isShowing());
		assertTrue(window.lblInfo.getText().startsWith("Info: "));
		// The first step is started with INIZIA, which is then hidden; every later step uses
		// Avanti.
		String text = click(window.btnInizia);
		assertTrue(text.startsWith("Interfacce del device:\n"), text);
		// Each interface the JVM sees must appear by name on its own line.
		for (NetworkInterface netint : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			assertTrue(text.contains("Name: " + netint.getName() + "\n"), netint.getName());
		}
		// InetAddress prints as host name, slash, address; with no host name the text starts with
		// "/".
		assertTrue(text.contains("InetAddress: /127.0.0.1"), text);
		assertFalse(window.btnInizia.isVisible());
		assertEquals("Info: Prossimo passo premi AVANTI", window.lblInfo.getText());
	}

	@Test
	void step01_openssh() throws Exception {
		assertTrue(next().contains("Openssh-server fatto..."));
		assertInstalled("openssh-server");
	}

	@Test
	void step02_buildDependencies() throws Exception {
		String output = next();
		// split takes a regex, hence the escaped dots; limit -1 keeps trailing empty pieces, so
		// pieces minus one counts the separators. For example "aXbX" gives [a, b, ""], 3 pieces, 2
		// matches.
		assertEquals(5, output.split("Completato\\.\\.\\.\\.", -1).length - 1, output);
		assertInstalled("build-essential", "libpcap-dev", "libpcre3-dev", "libdumbnet-dev", "libnghttp2-dev",
				"zlib1g-dev", "liblzma-dev", "openssl", "libssl-dev", "bison", "flex");
	}

	@Test
	void step03_sourceFolder() throws Exception {
		next();
		assertTrue(new File(HOME + "/snortSrc").isDirectory());
	}

	@Test
	void step04_libpcap() throws Exception {
		assertBuilt(next(), "libpcap-1.8.1.tar.gz", "libpcap-1.8.1", "libpcap-dev");
	}

	@Test
	void step05_daq() throws Exception {
		assertBuilt(next(), "daq-2.0.7.tar.gz", "daq-2.0.7", "libdaq-dev");
	}

	@Test
	void step06_luajit() throws Exception {
		assertBuilt(next(), "LuaJIT-2.0.5.tar.gz", "LuaJIT-2.0.5", "libluajit-5.1-dev");
	}

	@Test
	void step06b_buildThatWritesMuchToStandardErrorEnds() throws Exception {
		// downloadLuat is called directly rather than through Avanti, so the next click still runs
		// the step after LuaJIT, which step07 checks.
		String output = withLongOutput(2, () -> new Download(window).downloadLuat(), "tar", "make");
		assertTrue(output.contains("apt-get install -y libluajit-5.1-dev"), output);
	}

	@Test
	void step07_snortBuiltAndInstalled() throws Exception {
		next();
		assertTrue(new File(HOME + "/snortSrc/snort-2.9.18.1/etc/snort.conf").isFile());
		assertTrue(new File("/usr/local/bin/snort").canExecute());
		assertTrue(new File("/usr/local/lib/snort_dynamicpreprocessor").isDirectory());
	}

	@Test
	void step08_nmap() throws Exception {
		next();
		assertInstalled("nmap");
	}

	@Test
	void step09_snortLink() throws Exception {
		next();
		// readSymbolicLink throws if /usr/sbin/snort is a plain file, and the link target must be
		// exactly this path.
		assertEquals(Paths.get("/usr/local/bin/snort"), Files.readSymbolicLink(Paths.get("/usr/sbin/snort")));
	}

	@Test
	void step10_snortVersion() throws Exception {
		assertTrue(next().contains("Version 2.9.18.1"));
	}

	@Test
	void step11_snortUserAndGroup() throws Exception {
		next();
		// id -gn prints the user's primary group.
		assertEquals("snort\n", sh("id -gn snort"));
	}

	@Test
	void step12_snortFolders() throws Exception {
		next();
		for (String path : new String[] { "/etc/snort/rules/iplists/black_list.rules",
				"/etc/snort/rules/iplists/white_list.rules", "/etc/snort/rules/local.rules", "/etc/snort/sid-msg.map" }) {
			assertTrue(new File(path).isFile(), path);
		}
		for (String path : new String[] { "/etc/snort/preproc_rules", "/etc/snort/so_rules",
				"/usr/local/lib/snort_dynamicrules", "/var/log/snort/archived_logs" }) {
			assertTrue(new File(path).isDirectory(), path);
		}
	}

	@Test
	void step13_modesAndOwners() throws Exception {
		next();
		// %a prints the octal mode: 5775 is setuid and sticky over rwxrwxr-x.
		assertEquals("5775 snort snort\n5775 snort snort\n5775 snort snort\n",
				sh("stat -c '%a %U %G' /etc/snort /var/log/snort /usr/local/lib/snort_dynamicrules"));
	}

	@Test
	void step14_snortVersionAgain() throws Exception {
		assertTrue(next().contains("Version 2.9.18.1"));
	}

	@Test
	void step15_desktopFiles() throws Exception {
		next();
		assertTrue(new File(HOME + "/Scrivania/local.rules").isFile());
		assertTrue(new File(HOME + "/Scrivania/sid.map").isFile());
	}

	@Test
	void step16_17_configureSnortWithProbedAddress() throws Exception {
		// Steps 16 and 17 are clicked together and their result is checked once.
		next();
		next();
		String conf = read("/etc/snort/snort.conf");
		for (String line : new String[] { "ipvar HOME_NET 127.0.0.1/24", "var RULE_PATH /etc/snort/rules",
				"var SO_RULE_PATH /etc/snort/so_rules", "var PREPROC_RULE_PATH /etc/snort/preproc_rules",
				"var WHITE_LIST_PATH /etc/snort/rules/iplists", "var BLACK_LIST_PATH /etc/snort/rules/iplists",
				"output unified2: filename snort.u2, limit 128", "include $RULE_PATH/local.rules" }) {
			// The newlines around each line force a whole-line match, so a commented or longer
			// line does not count.
			assertTrue(conf.contains("\n" + line + "\n"), line);
		}
		for (String path : new String[] { "classification.config", "reference.config", "gen-msg.map", "attribute_table.dtd" }) {
			assertTrue(new File("/etc/snort/" + path).isFile(), path);
		}
		assertTrue(new File("/usr/local/lib/snort_dynamicpreprocessor/libsf_dns_preproc.so").isFile());
	}

	@Test
	void step18a_configurationValidated() throws Exception {
		String output = next();
		// local.rules is still empty here, so no rules are read.
		assertTrue(output.contains("0 Snort rules read"), output);
		assertTrue(output.contains("validated"), output);
	}

	@Test
	void step18b_missingIncludeIsReported() throws Exception {
		Path conf = Paths.get("/etc/snort/snort.conf");
		byte[] valid = Files.readAllBytes(conf);
		// Appends an include of a rules file that does not exist.
		Files.write(conf, (new String(valid) + "include $RULE_PATH/missing.rules\n").getBytes());
		int before = window.txt.getDocument().getLength();
		try {
			// Called directly, so Avanti is not moved on.
			window.testSnort();
		} finally {
			// The original bytes are written back even if testSnort throws, so step 20 validates
			// the real file.
			Files.write(conf, valid);
		}
		String output = window.txt.getText().substring(before);
		assertTrue(output.contains("ERROR") && output.contains("/etc/snort/rules/missing.rules"), output);
		assertFalse(output.contains("validated"), output);
	}

	@Test
	void step19_icmpRuleAndSidMap() throws Exception {
		next();
		// The whole file must be this single rule, with no trailing newline.
		assertEquals("alert icmp any any -> $HOME_NET any (msg:\"Pacchetto ICMP rilevato\"; GID:1;sid:10000001; rev:001; classtype:icmp-event;)",
				read(HOME + "/Scrivania/local.rules"));
		assertTrue(read(HOME + "/Scrivania/sid.map").startsWith("gid,1 || sid,10000001 ||"));
	}

	@Test
	void step20_localRulesInstalledAndCounted() throws Exception {
		String output = next();
		// The desktop files must have been copied unchanged into /etc/snort.
		assertEquals(read(HOME + "/Scrivania/local.rules"), read("/etc/snort/rules/local.rules"));
		assertEquals(read(HOME + "/Scrivania/sid.map"), read("/etc/snort/sid-msg.map"));
		assertTrue(output.contains("1 Snort rules read") && output.contains("validated"), output);
	}

	@Test
	void step21_snortOnTheConsole() throws Exception {
		next();
		// The engine keeps running after the click returns, so its output is polled for.
		assertShownSoon("Commencing packet processing");
	}

	@Test
	void step22_packageLists() throws Exception {
		assertTrue(next().contains("Reading package lists"));
	}

	@Test
	void step23_mysqlAndBuildTools() throws Exception {
		next();
		assertInstalled("mysql-server", "mysql-client", "libmysqlclient-dev", "autoconf", "libtool", "unzip");
		// the console engine of step 21 runs until it is ended
		sh("pkill -f '/usr/local/bin/snort -A console'");
		assertShownSoon("Verifica finita..");
	}

	@Test
	void step23b_longInstallOutputEnds() throws Exception {
		// Floods the standard output of apt-get while installSQL runs.
		assertTrue(withLongOutput(1, () -> window.installSQL(), "apt-get").contains("Reading package lists"));
	}

	@Test
	void step24_pause() throws Exception {
		// Step 24 adds no text; step 31 is the same.
		assertEquals("", next());
	}

	@Test
	void step25_barnyard2Prepared() throws Exception {
		next();
		String source = HOME + "/snortSrc/barnyard2-master";
		assertTrue(new File(source + "/configure").canExecute());
		String header = read(source + "/src/output-plugins/spo_database.h");
		// The leading space tells "bool mysql_reconnect" apart from "my_bool mysql_reconnect", and
		// no my_bool may remain.
		assertTrue(header.contains(" bool mysql_reconnect;") && !header.contains("my_bool"), header);
	}

	@Test
	void step26_dnetLink() throws Exception {
		next();
		assertEquals(Paths.get("/usr/include/dumbnet.h"), Files.readSymbolicLink(Paths.get("/usr/include/dnet.h")));
	}

	@Test
	void step27_barnyard2Installed() throws Exception {
		next();
		assertTrue(new File("/usr/local/bin/barnyard2").canExecute());
	}

	@Test
	void step28_barnyard2Version() throws Exception {
		assertTrue(next().contains("Version"));
	}

	@Test
	void step29_barnyard2OutputAndLogs() throws Exception {
		next();
		String conf = read("/etc/snort/barnyard2.conf");
		assertTrue(conf.endsWith("\noutput database: log, mysql, user=snort password=DB_PASSWORD dbname=snort host=localhost sensor_name=sensor01"), conf);
		// One "owner group" line for each of the two paths.
		assertEquals("snort snort\nsnort snort\n", sh("stat -c '%U %G' /var/log/barnyard2 /var/log/snort/barnyard2.waldo"));
	}

	@Test
	void step30_snortDatabase() throws Exception {
		next();
		// -N drops the column header, so the output is just the table names: exactly one table,
		// event.
		assertEquals("event\n", sh("mysql -u root -N -e 'show tables from snort'"));
		assertEquals("0\n", sh("mysql -u snort -ppassword -N -D snort -e 'select count(*) from event'"));
	}

	@Test
	void step31_pause() throws Exception {
		assertEquals("", next());
	}

	/** Steps 32 and 33 show the engine's first line, end it after 10 s, and return. */
	static void assertRunsTenSecondsThenEnds(String firstLine, String engine) throws Exception {
		// nanoTime is monotonic, so clock changes do not skew the measured time.
		long start = System.nanoTime();
		String output = next();
		long seconds = TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - start);
		// At least the 10 s the engine runs, under 30 s.
		assertTrue(seconds >= 10 && seconds < 30, seconds + " s");
		assertTrue(output.contains(firstLine), output);
		// pgrep prints nothing when no process matches, so the engine must have ended.
		assertEquals("", sh("pgrep -f '" + engine + "'"));
	}

	@Test
	void step32_snortRunsTenSeconds() throws Exception {
		assertRunsTenSecondsThenEnds("Commencing packet processing", "/usr/local/bin/snort -q");
	}

	@Test
	void step33a_barnyard2RunsTenSeconds() throws Exception {
		assertRunsTenSecondsThenEnds("Waiting for new spool file", "/usr/local/bin/barnyard2");
	}

	@Test
	void step33b_barnyard2WithoutDatabaseOutputEnds() throws Exception {
		Path conf = Paths.get("/etc/snort/barnyard2.conf");
		byte[] valid = Files.readAllBytes(conf);
		// Comments out the database output line before barnyard2 is started.
		Files.write(conf, new String(valid).replace("output database:", "# output database:").getBytes());
		int before = window.txt.getDocument().getLength();
		long start = System.nanoTime();
		try {
			window.execBarnyard();
		} finally {
			Files.write(conf, valid);
		}
		// The engine must fail and return in under 10 s, sooner than the normal timed run.
		assertTrue(TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - start) < 10);
		assertTrue(window.txt.getText().substring(before).contains("ERROR"));
	}

	@Test
	void step34_eventCount() throws Exception {
		// The count query prints its column header, then the count of zero events.
		assertTrue(next().contains("count(*)\n0\n"));
	}

	@Test
	void step35_pastTheLastStep() throws Exception {
		// Past the last step, Avanti adds only this line.
		assertEquals("Impossibile proseguire..\n", next());
	}
}
