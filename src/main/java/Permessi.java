/*
 * Runs a fixed set of privileged shell commands that change mode and ownership of Snort
 * directories and prepare barnyard2 config and log files, copying each command's output into
 * s.txt. Each method builds one command array, starts it with Runtime.exec, writes a password line
 * to the child's standard input for sudo -S, then copies standard output and then standard error,
 * line by line, into s.txt. setPermessi runs all eight directory changes in one bash script, and
 * setPermessi2 through setPermessi8 each run one of them alone. The only shared state is the field
 * s, but confPerm3 and confPerm5 act on paths that confPerm2 and confPerm4 create, so they need
 * those calls to run first.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

public class Permessi {
	/**
	 * Every method appends its progress text and the child process output to s.txt, and confPerm
	 * also reads s.utente to build a source path.
	 */
	Start s;

/**
 * Only stores the reference; no command runs until one of the set or conf methods is called.
 */
public Permessi(Start st) throws IOException, InterruptedException{
		s=st;
	}
public void setPermessi() throws IOException, InterruptedException{
	
	s.txt.append("Setting permessi..\n");
	System.out.println("settaggio permessi..\n");
	// bash -c runs the newline-separated lines one after another as a single script. Mode 5775 is
	// setuid (4) plus sticky (1) with rwxrwxr-x, applied recursively; the chown lines then hand
	// the trees to user and group snort.
	String []cmd2 ={"/bin/bash","-c","sudo -S chmod -R 5775 /etc/snort\n"+
			"sudo -S chmod -R 5775 /var/log/snort\n"+
			"sudo -S chmod -R 5775 /var/log/snort/archived_logs\n"+
			"sudo -S chmod -R 5775 /etc/snort/so_rules\n"+
			"sudo -S chmod -R 5775 /usr/local/lib/snort_dynamicrules\n"+
			"sudo -S chown -R snort:snort /etc/snort\n"+
			"sudo -S chown -R snort:snort /var/log/snort\n"+
			"sudo -S chown -R snort:snort /usr/local/lib/snort_dynamicrules"};
	
	// Runtime.exec with an array passes the three elements straight to the process, so the whole
	// script reaches bash as one -c argument.
	Process pb2=Runtime.getRuntime().exec(cmd2);
	// sudo -S reads the password from standard input
	PrintWriter pw=new PrintWriter(pb2.getOutputStream(),true);
	// Autoflush is on, so println pushes the password line to the child at once; the stream is
	// left open rather than closed.
	pw.println("PASSWORD");
	// Standard output is read until end of stream, which comes when the script's processes close
	// it, normally on exit.
	BufferedReader input2= new BufferedReader(new InputStreamReader(pb2.getInputStream()));
	String line2;
	while((line2 = input2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	// Standard error is read only after standard output has ended, so in s.txt all error lines
	// follow all normal output.
	BufferedReader error2= new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
	while((line2 = error2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	input2.close();
	error2.close();
	
	// Called after both streams end, so by then the script has normally finished; the exit status
	// is not checked.
	pb2.waitFor();
	
	// Appended whether or not any chmod or chown reported an error; failures show only as the
	// stderr text copied above.
	s.txt.append("Permessi settati\n");
	
}
/**
 * Same flow as setPermessi, limited to the recursive chmod 5775 of /var/log/snort.
 */
public void setPermessi2() throws IOException, InterruptedException{
	
	s.txt.append("Setting permessi..\n");
	System.out.println("settaggio permessi..\n");
	String []cmd2 ={"/bin/bash","-c","sudo -S chmod -R 5775 /var/log/snort\n"};
	
	Process pb2=Runtime.getRuntime().exec(cmd2);
	PrintWriter pw=new PrintWriter(pb2.getOutputStream(),true);
	pw.println("PASSWORD");
	BufferedReader input2= new BufferedReader(new InputStreamReader(pb2.getInputStream()));
	String line2;
	while((line2 = input2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	BufferedReader error2= new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
	while((line2 = error2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	input2.close();
	error2.close();
	
	pb2.waitFor();
	
	s.txt.append("Permessi settati\n");
	
}
/**
 * Same flow, limited to /var/log/snort/archived_logs, which the recursive chmod in setPermessi2
 * also reaches when it exists.
 */
public void setPermessi3() throws IOException, InterruptedException{
	
	s.txt.append("Setting permessi..\n");
	System.out.println("settaggio permessi..\n");
	String []cmd2 ={"/bin/bash","-c","sudo -S chmod -R 5775 /var/log/snort/archived_logs\n"};
	
	Process pb2=Runtime.getRuntime().exec(cmd2);
	PrintWriter pw=new PrintWriter(pb2.getOutputStream(),true);
	pw.println("PASSWORD");
	BufferedReader input2= new BufferedReader(new InputStreamReader(pb2.getInputStream()));
	String line2;
	while((line2 = input2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	BufferedReader error2= new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
	while((line2 = error2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	input2.close();
	error2.close();
	
	pb2.waitFor();
	
	s.txt.append("Permessi settati\n");
	
}
/**
 * Same flow, limited to the recursive chmod 5775 of /etc/snort/so_rules.
 */
public void setPermessi4() throws IOException, InterruptedException{
	
	s.txt.append("Setting permessi..\n");
	System.out.println("settaggio permessi..\n");
	String []cmd2 ={"/bin/bash","-c","sudo -S chmod -R 5775 /etc/snort/so_rules\n"};
	
	Process pb2=Runtime.getRuntime().exec(cmd2);
	PrintWriter pw=new PrintWriter(pb2.getOutputStream(),true);
	pw.println("PASSWORD");
	BufferedReader input2= new BufferedReader(new InputStreamReader(pb2.getInputStream()));
	String line2;
	while((line2 = input2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	BufferedReader error2= new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
	while((line2 = error2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	input2.close();
	error2.close();
	
	pb2.waitFor();
	
	s.txt.append("Permessi settati\n");
	
}
/**
 * Same flow, limited to the recursive chmod 5775 of /usr/local/lib/snort_dynamicrules.
 */
public void setPermessi5() throws IOException, InterruptedException{
	
	s.txt.append("Setting permessi..\n");
	System.out.println("settaggio permessi..\n");
	String []cmd2 ={"/bin/bash","-c","sudo -S chmod -R 5775 /usr/local/lib/snort_dynamicrules\n"};
	
	Process pb2=Runtime.getRuntime().exec(cmd2);
	PrintWriter pw=new PrintWriter(pb2.getOutputStream(),true);
	pw.println("PASSWORD");
	BufferedReader input2= new BufferedReader(new InputStreamReader(pb2.getInputStream()));
	String line2;
	while((line2 = input2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	BufferedReader error2= new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
	while((line2 = error2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	input2.close();
	error2.close();
	
	pb2.waitFor();
	
	s.txt.append("Permessi settati\n");
	
}
/**
 * Same flow, but a recursive chown of /etc/snort to snort:snort; it fails unless that user and
 * group exist.
 */
public void setPermessi6() throws IOException, InterruptedException{
	
	s.txt.append("Setting permessi..\n");
	System.out.println("settaggio permessi..\n");
	String []cmd2 ={"/bin/bash","-c","sudo -S chown -R snort:snort /etc/snort\n"};
	
	Process pb2=Runtime.getRuntime().exec(cmd2);
	PrintWriter pw=new PrintWriter(pb2.getOutputStream(),true);
	pw.println("PASSWORD");
	BufferedReader input2= new BufferedReader(new InputStreamReader(pb2.getInputStream()));
	String line2;
	while((line2 = input2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	BufferedReader error2= new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
	while((line2 = error2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	input2.close();
	error2.close();
	
	pb2.waitFor();
	
	s.txt.append("Permessi settati\n");
	
}
/**
 * Same flow, recursive chown of /var/log/snort to snort:snort.
 */
public void setPermessi7() throws IOException, InterruptedException{
	
	s.txt.append("Setting permessi..\n");
	System.out.println("settaggio permessi..\n");
	String []cmd2 ={"/bin/bash","-c","sudo -S chown -R snort:snort /var/log/snort\n"};
	
	Process pb2=Runtime.getRuntime().exec(cmd2);
	PrintWriter pw=new PrintWriter(pb2.getOutputStream(),true);
	pw.println("PASSWORD");
	BufferedReader input2= new BufferedReader(new InputStreamReader(pb2.getInputStream()));
	String line2;
	while((line2 = input2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	BufferedReader error2= new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
	while((line2 = error2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	input2.close();
	error2.close();
	
	pb2.waitFor();
	
	s.txt.append("Permessi settati\n");
	
}
/**
 * Same flow, recursive chown of /usr/local/lib/snort_dynamicrules to snort:snort.
 */
public void setPermessi8() throws IOException, InterruptedException{
	
	s.txt.append("Setting permessi..\n");
	System.out.println("settaggio permessi..\n");
	String []cmd2 ={"/bin/bash","-c","sudo -S chown -R snort:snort /usr/local/lib/snort_dynamicrules"};
	
	Process pb2=Runtime.getRuntime().exec(cmd2);
	PrintWriter pw=new PrintWriter(pb2.getOutputStream(),true);
	pw.println("PASSWORD");
	BufferedReader input2= new BufferedReader(new InputStreamReader(pb2.getInputStream()));
	String line2;
	while((line2 = input2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	BufferedReader error2= new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
	while((line2 = error2.readLine()) != null){
		s.txt.append(line2);
		s.txt.append("\n");
	}
	input2.close();
	error2.close();
	
	pb2.waitFor();
	
	s.txt.append("Permessi settati\n");
	
}
/**
 * Copies barnyard2.conf into /etc/snort. This method and the other confPerm methods write the
 * password, close stdin, wait for exit, and only then read output and error.
 */
public void confPerm() throws IOException, InterruptedException{
	System.out.println("Set permessi barnyard2...\n");
	s.txt.append("Configure e permessi barnyard2....\n");
	// No shell is involved here, so a user name with spaces still forms one path argument; for a
	// user alice the source is /home/alice/snortSrc/barnyard2-master/etc/barnyard2.conf.
	String []cmd ={"sudo","-S","cp","/home/"+s.utente+"/snortSrc/barnyard2-master/etc/barnyard2.conf","/etc/snort/"};
	Process pb=Runtime.getRuntime().exec(cmd);
	// Wraps stdin in a plain Writer with no autoflush, so the password reaches sudo only when
	// close() flushes it.
	Writer toSudo2=new OutputStreamWriter(pb.getOutputStream());
	String password="PASSWORD";
	toSudo2.write(password);
	toSudo2.write("\n");
	// Closing sends the buffered password and then end of input, so any later read from stdin by
	// the child sees nothing.
	toSudo2.close();
	// Waits for the child to exit before any of its output is read; the exit status is discarded.
	pb.waitFor();
	BufferedReader input= new BufferedReader(new InputStreamReader(pb.getInputStream()));
	String line;
	while((line = input.readLine()) != null){
		s.txt.append(line);
		s.txt.append("\n");
	}
	BufferedReader error= new BufferedReader(new InputStreamReader(pb.getErrorStream()));
	while((line = error.readLine()) != null){
		s.txt.append(line);
		s.txt.append("\n");
	}
	input.close();
	error.close();
	// Adds a blank line to s.txt to separate this command's output from whatever is appended next.
	s.txt.append("\n");
	
}
/**
 * Creates /var/log/barnyard2 through bash; mkdir fails and reports to stderr if the directory
 * already exists.
 */
public void confPerm2() throws IOException, InterruptedException{
	System.out.println("Set permessi barnyard2...\n");
	s.txt.append("Configure e permessi barnyard2....\n");
	String []cmd ={"/bin/bash","-c","sudo -S sudo -S mkdir /var/log/barnyard2"};
	Process pb=Runtime.getRuntime().exec(cmd);
	Writer toSudo2=new OutputStreamWriter(pb.getOutputStream());
	String password="PASSWORD";
	toSudo2.write(password);
	toSudo2.write("\n");
	toSudo2.close();
	pb.waitFor();
	BufferedReader input= new BufferedReader(new InputStreamReader(pb.getInputStream()));
	String line;
	while((line = input.readLine()) != null){
		s.txt.append(line);
		s.txt.append("\n");
	}
	BufferedReader error= new BufferedReader(new InputStreamReader(pb.getErrorStream()));
	while((line = error.readLine()) != null){
		s.txt.append(line);
		s.txt.append("\n");
	}
	input.close();
	error.close();
	s.txt.append("\n");
	
}
/**
 * Gives /var/log/barnyard2 to user and group snort, so it needs the directory from confPerm2 to
 * exist first.
 */
public void confPerm3() throws IOException, InterruptedException{
	System.out.println("Set permessi barnyard2...\n");
	s.txt.append("Configure e permessi barnyard2....\n");
	// The dot form snort.snort names user and group, the same as snort:snort in the setPermessi
	// methods.
	String []cmd ={"/bin/bash","-c","sudo -S chown snort.snort /var/log/barnyard2"};
	Process pb=Runtime.getRuntime().exec(cmd);
	Writer toSudo2=new OutputStreamWriter(pb.getOutputStream());
	String password="PASSWORD";
	toSudo2.write(password);
	toSudo2.write("\n");
	toSudo2.close();
	pb.waitFor();
	BufferedReader input= new BufferedReader(new InputStreamReader(pb.getInputStream()));
	String line;
	while((line = input.readLine()) != null){
		s.txt.append(line);
		s.txt.append("\n");
	}
	BufferedReader error= new BufferedReader(new InputStreamReader(pb.getErrorStream()));
	while((line = error.readLine()) != null){
		s.txt.append(line);
		s.txt.append("\n");
	}
	input.close();
	error.close();
	s.txt.append("\n");
	
}
/**
 * touch creates an empty barnyard2.waldo in /var/log/snort if it is missing, or only updates its
 * timestamp if it exists.
 */
public void confPerm4() throws IOException, InterruptedException{
	System.out.println("Set permessi barnyard2...\n");
	s.txt.append("Configure e permessi barnyard2....\n");
	String []cmd ={"/bin/bash","-c","sudo -S touch /var/log/snort/barnyard2.waldo"};
	Process pb=Runtime.getRuntime().exec(cmd);
	Writer toSudo2=new OutputStreamWriter(pb.getOutputStream());
	String password="PASSWORD";
	toSudo2.write(password);
	toSudo2.write("\n");
	toSudo2.close();
	pb.waitFor();
	BufferedReader input= new BufferedReader(new InputStreamReader(pb.getInputStream()));
	String line;
	while((line = input.readLine()) != null){
		s.txt.append(line);
		s.txt.append("\n");
	}
	BufferedReader error= new BufferedReader(new InputStreamReader(pb.getErrorStream()));
	while((line = error.readLine()) != null){
		s.txt.append(line);
		s.txt.append("\n");
	}
	input.close();
	error.close();
	s.txt.append("\n");
	
}
/**
 * Hands the file made by confPerm4 to snort; run before confPerm4, chown reports a missing file on
 * stderr, which lands in s.txt.
 */
public void confPerm5() throws IOException, InterruptedException{
	System.out.println("Set permessi barnyard2...\n");
	s.txt.append("Configure e permessi barnyard2....\n");
	String []cmd ={"/bin/bash","-c","sudo -S chown snort.snort /var/log/snort/barnyard2.waldo"};
	Process pb=Runtime.getRuntime().exec(cmd);
	Writer toSudo2=new OutputStreamWriter(pb.getOutputStream());
	String password="PASSWORD";
	toSudo2.write(password);
	toSudo2.write("\n");
	toSudo2.close();
	pb.waitFor();
	BufferedReader input= new BufferedReader(new InputStreamReader(pb.getInputStream()));
	String line;
	while((line = input.readLine()) != null){
		s.txt.append(line);
		s.txt.append("\n");
	}
	BufferedReader error= new BufferedReader(new InputStreamReader(pb.getErrorStream()));
	while((line = error.readLine()) != null){
		s.txt.append(line);
		s.txt.append("\n");
	}
	input.close();
	error.close();
	s.txt.append("\n");
	
}
}
