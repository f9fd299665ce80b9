/*
 * Builds and installs packet-capture tooling from source by running a fixed series of bash
 * commands through sudo, one public method per package. Each method repeats the same cycle for
 * every step: build a bash command that changes into the user's snortSrc folder, start it, write
 * the password to its stdin for sudo, then copy every output line into st.txt before starting the
 * next step. The Start instance given to the constructor supplies the user name (utente) and
 * receives all output. Download, extraction, configure, make and install steps run in that order
 * because each step works on files the step before it created.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Holds no state of its own besides the password sent to sudo and the shared Start reference.
 * Methods never call each other, so any order between packages is up to the caller.
 */
public class Download {
		/**
		 * Written, followed by a newline, to the stdin of every sudo -S command below. Because
		 * each command uses sudo -S, a wrong value makes that step fail while the method still
		 * moves on to the next step.
		 */
		public String password="<SUDO_PASSWORD>"; //componente (tenendo conto della necessità di sudo) che scarica e compila
																			// i componenti
		public Start st;
		/**
		 * Only stores the reference. Every download method then reads st.utente to build paths and
		 * appends to st.txt, so s must not be null before any of them runs.
		 */
		public Download(Start s) throws IOException, InterruptedException {
			st=s;
	}

		/**
		 * Lets a user name be pasted into a bash -c string as one literal word, so spaces, $ or ;
		 * in it cannot split or extend the command.
		 */
		private static String shellQuote(String arg) {
			// Wraps the text in single quotes and turns each inner quote into '\'' (close, escaped
			// quote, reopen). For example, a'b becomes 'a'\''b', which bash reads back as a'b.
			return "'" + arg.replace("'", "'\\''") + "'";
		}
		
		
		/**
		 * Fetches the libpcap tarball into /home/<utente>/snortSrc, unpacks it, then configures,
		 * builds and installs it. The snortSrc folder must already exist, or the leading cd fails
		 * and, because of &&, no step does anything.
		 */
		public void dowLipcap() throws IOException, InterruptedException //lipcap
		{
			System.out.println("Download Lipcap...\n");
			st.txt.append("Download di lipcap..\n");
			// bash -c runs the whole string as one shell line. The cd applies only to this child
			// process, so every later step repeats it.
			String[] cmd = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc && sudo -S wget https://www.tcpdump.org/release/libpcap-1.8.1.tar.gz"
				};
			// Merges the child's stderr into stdout, so one reader sees both the command's output
			// and any prompt or error sudo prints.
			Process pb=new ProcessBuilder(cmd).redirectErrorStream(true).start();
			// sudo -S reads the password as a line from stdin. Closing the writer afterwards sends
			// end-of-file, so a command that also reads stdin does not wait forever.
			Writer toSudo = new OutputStreamWriter(pb.getOutputStream());
			toSudo.write(password);
			toSudo.write("\n");
			toSudo.close();
			String line;

			// readLine returns null only once the child closes its output. The loop therefore
			// blocks until this step is done, and that is what keeps the next step from starting
			// too early.
			BufferedReader input = new BufferedReader( new InputStreamReader(pb.getInputStream()));
			while ((line = input.readLine()) != null) {
				st.txt.append(line);
				st.txt.append("\n");
			}
			BufferedReader error = new BufferedReader( new InputStreamReader(pb.getErrorStream()));
			while ((line = error.readLine()) != null) {
			    st.txt.append(line);
			    st.txt.append("\n");
			}
			input.close();
			error.close();
			st.txt.append("Estraggo i file..\n");
			// The archive name must match the one wget saved. Extraction creates libpcap-1.8.1,
			// which the cd in the next three steps depends on.
			String[] cmd2 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc && sudo -S tar -xvzf libpcap-1.8.1.tar.gz"
				};
			Process pb2=new ProcessBuilder(cmd2).redirectErrorStream(true).start();
			Writer toSudo2 = new OutputStreamWriter(pb2.getOutputStream());
			toSudo2.write(password);
			toSudo2.write("\n");
			toSudo2.close();
			BufferedReader input2 = new BufferedReader( new InputStreamReader(pb2.getInputStream()));
			while ((line = input2.readLine()) != null) {
				st.txt.append(line);
				st.txt.append("\n");
			}
			BufferedReader error2 = new BufferedReader( new InputStreamReader(pb2.getErrorStream()));
			while ((line = error2.readLine()) != null) {
			    st.txt.append(line);
			    st.txt.append("\n");
			}
			input2.close();
			error2.close();
			
			
			
			// --prefix=/usr makes the later make install place the library under /usr and not
			// under the configure default.
			String[] cmd3 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc/libpcap-1.8.1 && sudo -S ./configure --prefix=/usr"
				};
			Process pb3=new ProcessBuilder(cmd3).redirectErrorStream(true).start();
			Writer toSudo3 = new OutputStreamWriter(pb3.getOutputStream());
			toSudo3.write(password);
			toSudo3.write("\n");
			toSudo3.close();
			BufferedReader input3 = new BufferedReader( new InputStreamReader(pb3.getInputStream()));
			String line3=null;
			while ((line3 = input3.readLine()) != null) {
				st.txt.append(line3);
				st.txt.append("\n");
			}
			BufferedReader error3 = new BufferedReader( new InputStreamReader(pb3.getErrorStream()));
			while ((line3 = error3.readLine()) != null) {
			    st.txt.append(line3);
			    st.txt.append("\n");
			}
			input3.close();
			error3.close();
			
			// Runs only after configure's output has closed, since make needs the Makefile that
			// configure writes.
			String[] cmd4 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc/libpcap-1.8.1 && sudo -S make"
				};
			Process pb4=new ProcessBuilder(cmd4).redirectErrorStream(true).start();
			Writer toSudo4 = new OutputStreamWriter(pb4.getOutputStream());
			toSudo4.write(password);
			toSudo4.write("\n");
			toSudo4.close();
			BufferedReader input4 = new BufferedReader( new InputStreamReader(pb4.getInputStream()));
			String line4=null;
			while ((line4 = input4.readLine()) != null) {
				st.txt.append(line4);
				st.txt.append("\n");
			}
			BufferedReader error4 = new BufferedReader( new InputStreamReader(pb4.getErrorStream()));
			while ((line4 = error4.readLine()) != null) {
			    st.txt.append(line4);
			    st.txt.append("\n");
			}
			input4.close();
			error4.close();
			
			
			// Installs into the prefix chosen at configure time, which is why sudo is needed here.
			String[] cmd5 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc/libpcap-1.8.1 && sudo -S make install"
				};
			Process pb5=new ProcessBuilder(cmd5).redirectErrorStream(true).start();
			Writer toSudo5 = new OutputStreamWriter(pb5.getOutputStream());
			toSudo5.write(password);
			toSudo5.write("\n");
			toSudo5.close();
			BufferedReader input5 = new BufferedReader( new InputStreamReader(pb5.getInputStream()));
			String line5=null;
			while ((line5 = input5.readLine()) != null) {
				st.txt.append(line5);
				st.txt.append("\n");
			}
			BufferedReader error5 = new BufferedReader( new InputStreamReader(pb5.getErrorStream()));
			while ((line5 = error5.readLine()) != null) {
			    st.txt.append(line5);
			    st.txt.append("\n");
			}
			input5.close();
			error5.close();
			// Printed after the last loop ends whether or not any step succeeded, because no exit
			// status is read in this method.
			st.txt.append("Download completo\n");
			
			
		}
		
		
		
		/**
		 * Same download, unpack, configure, make and make install sequence as libpcap, applied to
		 * the DAQ tarball in the same snortSrc folder.
		 */
		public void downloadDAQ() throws IOException, InterruptedException //daq
		{
			st.txt.append("Dpwnload daq\n");
			System.out.println("Download DAQ...\n");
			String[] cmd2 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc && sudo -S wget https://snort.org/downloads/snort/daq-2.0.7.tar.gz"
				};
			Process pb2=new ProcessBuilder(cmd2).redirectErrorStream(true).start();
			Writer toSudo = new OutputStreamWriter(pb2.getOutputStream());
			toSudo.write(password);
			toSudo.write("\n");
			toSudo.close();
			String line2;
		
			BufferedReader input2 = new BufferedReader( new InputStreamReader(pb2.getInputStream()));
			while ((line2 = input2.readLine()) != null) {
				st.txt.append(line2);
				st.txt.append("\n");
			}
			BufferedReader error2 = new BufferedReader( new InputStreamReader(pb2.getErrorStream()));
			while ((line2 = error2.readLine()) != null) {
			    st.txt.append(line2);
			    st.txt.append("\n");
			}
			input2.close();
			error2.close();
			st.txt.append("Completato....\n");
			st.txt.append("Estraggo daq\n");

			// Unpacks into daq-2.0.7, the folder that the configure, make and install steps change
			// into.
			String[] cmd = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc && sudo -S tar -xvzf daq-2.0.7.tar.gz"
				};
			Process pb=new ProcessBuilder(cmd).redirectErrorStream(true).start();
			Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream());
			toSudo2.write(password);
			toSudo2.write("\n");
			toSudo2.close();
			BufferedReader input = new BufferedReader( new InputStreamReader(pb.getInputStream()));
			String line = null;
			while ((line = input.readLine()) != null) {
				st.txt.append(line);
				st.txt.append("\n");
			}
			BufferedReader error = new BufferedReader( new InputStreamReader(pb.getErrorStream()));
			while ((line = error.readLine()) != null) {
			    st.txt.append(line);
			    st.txt.append("\n");
			}
			input.close();
			error.close();
			st.txt.append("Completato....\n");
			st.txt.append("Configure and make install daq\n");
	
			
			// No --prefix is passed here, unlike libpcap, so configure's own default location
			// applies.
			String[] cmd3 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc/daq-2.0.7 && sudo -S ./configure"
				};
			Process pb3=new ProcessBuilder(cmd3).redirectErrorStream(true).start();
			Writer toSudo3 = new OutputStreamWriter(pb3.getOutputStream());
			toSudo3.write(password);
			toSudo3.write("\n");
			toSudo3.close();
			BufferedReader input3 = new BufferedReader( new InputStreamReader(pb3.getInputStream()));
			String line3=null;
			while ((line3 = input3.readLine()) != null) {
				st.txt.append(line3);
				st.txt.append("\n");
			}
			BufferedReader error3 = new BufferedReader( new InputStreamReader(pb3.getErrorStream()));
			while ((line3 = error3.readLine()) != null) {
			    st.txt.append(line3);
			    st.txt.append("\n");
			}
			input3.close();
			error3.close();
			
			
			String[] cmd4 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc/daq-2.0.7 && sudo -S make"
				};
			Process pb4=new ProcessBuilder(cmd4).redirectErrorStream(true).start();
			Writer toSudo4 = new OutputStreamWriter(pb4.getOutputStream());
			toSudo4.write(password);
			toSudo4.write("\n");
			toSudo4.close();
			BufferedReader input4 = new BufferedReader( new InputStreamReader(pb4.getInputStream()));
			String line4=null;
			while ((line4 = input4.readLine()) != null) {
				st.txt.append(line4);
				st.txt.append("\n");
			}
			BufferedReader error4 = new BufferedReader( new InputStreamReader(pb4.getErrorStream()));
			while ((line4 = error4.readLine()) != null) {
			    st.txt.append(line4);
			    st.txt.append("\n");
			}
			input4.close();
			error4.close();
			
			st.txt.append("Completato....\n");
			
			// Runs last, after make has closed its output, so the files it copies already exist.
			String[] cmd5 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc/daq-2.0.7 && sudo -S make install"
				};
			Process pb5=new ProcessBuilder(cmd5).redirectErrorStream(true).start();
			Writer toSudo5 = new OutputStreamWriter(pb5.getOutputStream());
			toSudo5.write(password);
			toSudo5.write("\n");
			toSudo5.close();
			BufferedReader input5 = new BufferedReader( new InputStreamReader(pb5.getInputStream()));
			String line5=null;
			while ((line5 = input5.readLine()) != null) {
				st.txt.append(line5);
				st.txt.append("\n");
			}
			BufferedReader error5 = new BufferedReader( new InputStreamReader(pb5.getErrorStream()));
			while ((line5 = error5.readLine()) != null) {
			    st.txt.append(line5);
			    st.txt.append("\n");
			}
			input5.close();
			error5.close();
			st.txt.append("Completato....\n");
			st.txt.append("Fatto\n");
			
		}
	/**
	 * Downloads and unpacks the LuaJIT tarball, then runs make install straight in the unpacked
	 * folder, with no separate configure or make step. Unlike the methods above, it also waits for
	 * each process to exit.
	 */
	public void downloadLuat() throws IOException, InterruptedException //Luajit
		{

		st.txt.append("Dpwnload LuaJIT...\n");
		System.out.println("Download LuaJIT....\n");
		String[] cmd2 = {
			    "/bin/bash",
			    "-c",
			    "cd /home/" + shellQuote(st.utente) + "/snortSrc && sudo -S wget https://luajit.org/download/LuaJIT-2.0.5.tar.gz"
			};
		Process pb2=new ProcessBuilder(cmd2).redirectErrorStream(true).start();
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream());
		toSudo.write(password);
		toSudo.write("\n");
		toSudo.close();

		String line2;
		BufferedReader input2 = new BufferedReader( new InputStreamReader(pb2.getInputStream()));
		while ((line2 = input2.readLine()) != null) {
			st.txt.append(line2);
			st.txt.append("\n");
		}
		BufferedReader error2 = new BufferedReader( new InputStreamReader(pb2.getErrorStream()));
		while ((line2 = error2.readLine()) != null) {
		    st.txt.append(line2);
		    st.txt.append("\n");
		}
		input2.close();
		error2.close();
		// After the output loops end, this waits for the process to exit. The exit value it
		// returns is not read, so a failed download still leads on to extraction.
		pb2.waitFor();
		st.txt.append("\n");
		st.txt.append("Estraggo LuaJIT..\n");

		

		// The archive name has to match the file wget just saved, or tar finds nothing and the
		// install step's cd fails.
		String[] cmd = {
			    "/bin/bash",
			    "-c",
			    "cd /home/" + shellQuote(st.utente) + "/snortSrc && sudo -S tar -xvzf LuaJIT-2.0.5.tar.gz"
			};
		Process pb=new ProcessBuilder(cmd).redirectErrorStream(true).start();
		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream());
		toSudo2.write(password);
		toSudo2.write("\n");
		toSudo2.close();
		String line;
		BufferedReader input = new BufferedReader( new InputStreamReader(pb.getInputStream()));
		while ((line = input.readLine()) != null) {
			st.txt.append(line);
			st.txt.append("\n");
		}
		BufferedReader error = new BufferedReader( new InputStreamReader(pb.getErrorStream()));
		while ((line = error.readLine()) != null) {
		    st.txt.append(line);
		    st.txt.append("\n");
		}
		input.close();
		error.close();
		pb.waitFor();
		
		st.txt.append("\n");
		st.txt.append("Configure and make install luajit\n");

		// Changes into LuaJIT-2.0.5, the folder the tar step created, so it depends on extraction
		// having finished.
		String[] cmd3 = {
			    "/bin/bash",
			    "-c",
			    "cd /home/" + shellQuote(st.utente) + "/snortSrc/LuaJIT-2.0.5 && sudo -S make install"
			};
		Process pb3=new ProcessBuilder(cmd3).redirectErrorStream(true).start();
		Writer toSudo3 = new OutputStreamWriter(pb3.getOutputStream());
		toSudo3.write(password);
		toSudo3.write("\n");
		toSudo3.close();
		BufferedReader input3 = new BufferedReader( new InputStreamReader(pb3.getInputStream()));
		String line3=null;
		while ((line3 = input3.readLine()) != null) {
			st.txt.append(line3);
			st.txt.append("\n");
		}
		BufferedReader error3 = new BufferedReader( new InputStreamReader(pb3.getErrorStream()));
		while ((line3 = error3.readLine()) != null) {
		    st.txt.append(line3);
		    st.txt.append("\n");
		}
		input3.close();
		error3.close();
		pb3.waitFor();
		st.txt.append("\n");
		}
		
		/**
		 * Fetches the Barnyard2 source as a zip, unpacks it, and regenerates its build scripts
		 * with autoreconf and then autogen.sh. No configure, make or install step runs in this
		 * method.
		 */
		public void downloadBarnyard2() throws IOException, InterruptedException //Barnyard2
		{
		
		st.txt.append("Dpwnload barnyard2...\n");
		System.out.println("Download barnyard2..\n");
		String[] cmd2 = {
			    "/bin/bash",
			    "-c",
			    "cd /home/" + shellQuote(st.utente) + "/snortSrc && sudo -S wget https://github.com/firnsy/barnyard2/archive/master.zip -O barnyard2-Master.zip"
			};
		Process pb2=new ProcessBuilder(cmd2).redirectErrorStream(true).start();
		Writer toSudo2 = new OutputStreamWriter(pb2.getOutputStream());
		toSudo2.write(password);
		toSudo2.write("\n");
		toSudo2.close();
		String line2;
		BufferedReader input2 = new BufferedReader( new InputStreamReader(pb2.getInputStream()));
		while ((line2 = input2.readLine()) != null) {
			st.txt.append(line2);
			st.txt.append("\n");
		}
		BufferedReader error2 = new BufferedReader( new InputStreamReader(pb2.getErrorStream()));
		while ((line2 = error2.readLine()) != null) {
		    st.txt.append(line2);
		    st.txt.append("\n");
		}
		input2.close();
		error2.close();
		pb2.waitFor();
		st.txt.append("\n");
		

		// Unzipping creates barnyard2-master in lower case. The next two steps cd into that name,
		// which differs from the zip name in case.
		String[] cmd = {
			    "/bin/bash",
			    "-c",
			    "cd /home/" + shellQuote(st.utente) + "/snortSrc && sudo -S unzip barnyard2-Master.zip"
			};
		Process pb=new ProcessBuilder(cmd).redirectErrorStream(true).start();
		Writer toSudo = new OutputStreamWriter(pb.getOutputStream());
		toSudo.write(password);
		toSudo.write("\n");
		toSudo.close();
		String line;
		BufferedReader input = new BufferedReader( new InputStreamReader(pb.getInputStream()));
		while ((line = input.readLine()) != null) {
			st.txt.append(line);
			st.txt.append("\n");
		}
		BufferedReader error = new BufferedReader( new InputStreamReader(pb.getErrorStream()));
		while ((line = error.readLine()) != null) {
		    st.txt.append(line);
		    st.txt.append("\n");
		}
		input.close();
		error.close();
		pb.waitFor();
		st.txt.append("\n");
		
		// -f forces regeneration, -v prints progress, -i installs missing helper files, and -I
		// ./m4 adds the project's m4 folder to the macro search path.
		String[] cmd3 = {
			    "/bin/bash",
			    "-c",
			    "cd /home/" + shellQuote(st.utente) + "/snortSrc/barnyard2-master && sudo -S autoreconf -fvi -I ./m4"
			};
		Process pb3=new ProcessBuilder(cmd3).redirectErrorStream(true).start();
		Writer toSudo3 = new OutputStreamWriter(pb3.getOutputStream());
		toSudo3.write(password);
		toSudo3.write("\n");
		toSudo3.close();
		BufferedReader input3 = new BufferedReader( new InputStreamReader(pb3.getInputStream()));
		String line3=null;
		while ((line3 = input3.readLine()) != null) {
			st.txt.append(line3);
			st.txt.append("\n");
		}
		BufferedReader error3 = new BufferedReader( new InputStreamReader(pb3.getErrorStream()));
		while ((line3 = error3.readLine()) != null) {
		    st.txt.append(line3);
		    st.txt.append("\n");
		}
		input3.close();
		error3.close();
		pb3.waitFor();
		st.txt.append("\n");
		
		

		// Runs after autoreconf has exited, thanks to the waitFor above, so the two never change
		// the same generated files at once.
		String[] cmd4 = {
			    "/bin/bash",
			    "-c",
			    "cd /home/" + shellQuote(st.utente) + "/snortSrc/barnyard2-master && sudo -S ./autogen.sh"
			};
		Process pb4=new ProcessBuilder(cmd4).redirectErrorStream(true).start();
		Writer toSudo4 = new OutputStreamWriter(pb4.getOutputStream());
		toSudo4.write(password);
		toSudo4.write("\n");
		toSudo4.close();
		BufferedReader input4 = new BufferedReader( new InputStreamReader(pb4.getInputStream()));
		String line4=null;
		while ((line4 = input4.readLine()) != null) {
			st.txt.append(line4);
			st.txt.append("\n");
		}
		BufferedReader error4 = new BufferedReader( new InputStreamReader(pb4.getErrorStream()));
		while ((line4 = error4.readLine()) != null) {
		    st.txt.append(line4);
		    st.txt.append("\n");
		}
		input4.close();
		error4.close();
		pb4.waitFor();
		st.txt.append("\n");
		
		}
		
		/**
		 * Downloads, unpacks, configures, builds and installs Snort in snortSrc, with the same
		 * step pattern as libpcap and DAQ and no waitFor calls.
		 */
		public void downloadSnort() throws IOException, InterruptedException //Snort
		{
		
		st.txt.append("Dpwnload snort...\n");
		System.out.println("Download Snort...\n");
		String[] cmd2 = {
			    "/bin/bash",
			    "-c",
			    "cd /home/" + shellQuote(st.utente) + "/snortSrc && sudo -S wget https://www.snort.org/downloads/archive/snort/snort-2.9.18.1.tar.gz"
			};
		Process pb2=new ProcessBuilder(cmd2).redirectErrorStream(true).start();
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream());
		toSudo.write(password);
		toSudo.write("\n");
		toSudo.close();
		String line2;
		BufferedReader input2 = new BufferedReader( new InputStreamReader(pb2.getInputStream()));
		while ((line2 = input2.readLine()) != null) {
			st.txt.append(line2);
			st.txt.append("\n");
		}
		BufferedReader error2 = new BufferedReader( new InputStreamReader(pb2.getErrorStream()));
		while ((line2 = error2.readLine()) != null) {
		    st.txt.append(line2);
		    st.txt.append("\n");
		}
		input2.close();
		error2.close();
		st.txt.append("Fatto\n");
		st.txt.append("Estraggo snort\n");

		// Extraction must finish before configure, and the blocking read loop below ensures that.
		String[] cmd = {
			    "/bin/bash",
			    "-c",
			    "cd /home/" + shellQuote(st.utente) + "/snortSrc && sudo -S tar -xvzf snort-2.9.18.1.tar.gz"
			};
		Process pb=new ProcessBuilder(cmd).redirectErrorStream(true).start();
		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream());
		toSudo2.write(password);
		toSudo2.write("\n");
		toSudo2.close();
		String line;
		BufferedReader input = new BufferedReader( new InputStreamReader(pb.getInputStream()));
		while ((line = input.readLine()) != null) {
			st.txt.append(line);
			st.txt.append("\n");
		}
		BufferedReader error = new BufferedReader( new InputStreamReader(pb.getErrorStream()));
		while ((line = error.readLine()) != null) {
		    st.txt.append(line);
		    st.txt.append("\n");
		}
		input.close();
		error.close();
		st.txt.append("Fatto\n");
		st.txt.append("Configure and make install snort..\n");

			
			// --enable-sourcefire is passed to Snort's configure script. The steps after it depend
			// only on configure having written the Makefile in this folder.
			String[] cmd3 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc/snort-2.9.18.1 && sudo -S ./configure --enable-sourcefire"
				};
			Process pb3=new ProcessBuilder(cmd3).redirectErrorStream(true).start();
			Writer toSudo3 = new OutputStreamWriter(pb3.getOutputStream());
			toSudo3.write(password);
			toSudo3.write("\n");
			toSudo3.close();
			BufferedReader input3 = new BufferedReader( new InputStreamReader(pb3.getInputStream()));
			String line3=null;
			while ((line3 = input3.readLine()) != null) {
				st.txt.append(line3);
				st.txt.append("\n");
			}
			BufferedReader error3 = new BufferedReader( new InputStreamReader(pb3.getErrorStream()));
			while ((line3 = error3.readLine()) != null) {
			    st.txt.append(line3);
			    st.txt.append("\n");
			}
			input3.close();
			error3.close();
			

			// Starts once configure's output stream has closed. make reads the Makefile that
			// configure generated in this same folder.
			String[] cmd4 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc/snort-2.9.18.1 && sudo -S make"
				};
			Process pb4=new ProcessBuilder(cmd4).redirectErrorStream(true).start();
			Writer toSudo4 = new OutputStreamWriter(pb4.getOutputStream());
			toSudo4.write(password);
			toSudo4.write("\n");
			toSudo4.close();
			BufferedReader input4 = new BufferedReader( new InputStreamReader(pb4.getInputStream()));
			String line4=null;
			while ((line4 = input4.readLine()) != null) {
				st.txt.append(line4);
				st.txt.append("\n");
			}
			BufferedReader error4 = new BufferedReader( new InputStreamReader(pb4.getErrorStream()));
			while ((line4 = error4.readLine()) != null) {
			    st.txt.append(line4);
			    st.txt.append("\n");
			}
			input4.close();
			error4.close();
				

			// Installs the build with root rights. Its output is added to st.txt like every other
			// step.
			String[] cmd5 = {
				    "/bin/bash",
				    "-c",
				    "cd /home/" + shellQuote(st.utente) + "/snortSrc/snort-2.9.18.1 && sudo -S make install"
				};
			Process pb5=new ProcessBuilder(cmd5).redirectErrorStream(true).start();
			Writer toSudo5 = new OutputStreamWriter(pb5.getOutputStream());
			toSudo5.write(password);
			toSudo5.write("\n");
			toSudo5.close();
			BufferedReader input5 = new BufferedReader( new InputStreamReader(pb5.getInputStream()));
			String line5=null;
			while ((line5 = input5.readLine()) != null) {
				st.txt.append(line5);
				st.txt.append("\n");
			}
			BufferedReader error5 = new BufferedReader( new InputStreamReader(pb5.getErrorStream()));
			while ((line5 = error5.readLine()) != null) {
			    st.txt.append(line5);
			    st.txt.append("\n");
			}
			input5.close();
			error5.close();
		

			

			// Appended after make install's loops end, whatever the result of any step.
			st.txt.append("Fatto\n");
		}

		/**
		 * Runs reb.sh under sudo. It shows that script's output and waits for it to exit, but,
		 * unlike the other methods, it does not change into snortSrc first.
		 */
		public void downloadNmap() throws IOException, InterruptedException {
			
			st.txt.append("Versione snort...\n");
			
			System.out.println("Download Nmap...\n");
			
		// The relative path ./reb.sh is resolved against the JVM's working directory, because no
		// cd is given and the ProcessBuilder's directory is never set.
		String[] cmd2 = {
			    "/bin/bash",
			    "-c",
			    "sudo -S ./reb.sh"
			};
		Process pb2=new ProcessBuilder(cmd2).redirectErrorStream(true).start();

		// The password line is written first. sudo -S then consumes it before reb.sh starts, and
		// closing stdin leaves the script nothing further to read.
		Writer toSudo2 = new OutputStreamWriter(pb2.getOutputStream());
		toSudo2.write(password);
		toSudo2.write("\n");
		toSudo2.close();

	
			String line;
			BufferedReader input2 = new BufferedReader( new InputStreamReader(pb2.getInputStream()));
			while ((line = input2.readLine()) != null) {
				if(line.contains("Continuare?"));
				st.txt.append(line);
				st.txt.append("\n");
			}
			BufferedReader error2 = new BufferedReader( new InputStreamReader(pb2.getErrorStream()));
			while ((line = error2.readLine()) != null) {
			    st.txt.append(line);
			    st.txt.append("\n");
			}
			input2.close();
			error2.close();
			// Blocks until reb.sh has exited, so the blank line below is appended only after the
			// script has finished.
			pb2.waitFor();
			st.txt.append("\n");


			
			
		}

}
