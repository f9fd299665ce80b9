/*
 * Runs package-manager commands as root for the installer window. Each method starts one apt-get
 * command under bash with sudo -S, writes the password line to the process's stdin, then copies
 * standard output and afterwards standard error line by line to the console and to s.txt, and
 * finally waits for the process to exit. The methods differ in how they treat stdin: update closes
 * it at once, while the others keep it open to answer any output line containing "Continua".
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

//Classe per gli update
public class Option {
	/**
	 * Shared window whose txt area receives every output line; set once by the constructor.
	 */
	public Start s;
	public Option(Start start) throws IOException, InterruptedException {
		s = start;
	}
	
	public void update() throws IOException, InterruptedException{
		
		s.txt.append("Update....\n");

	    System.out.println("update..\n");
	    
	  
	    String[]  cmd = new String[3];
	    cmd[0] = "/bin/bash";
	    cmd[1] = "-c";
	    cmd[2]= "sudo -S apt-get update" ;
	    Process pb = Runtime.getRuntime().exec(cmd);
	    Writer toSudo = new OutputStreamWriter(pb.getOutputStream());
	    String password = "SUDO_PASSWORD";
	    toSudo.write(password);
	    toSudo.write("\n");
	    // Closing stdin right after the password sends end-of-input, so apt-get gets no further
	    // answers from here.
	    toSudo.close(); 
	    
	    BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
	   
	    
	    String line;
	    while ((line = input.readLine()) != null) {
	    	  System.out.println(line+"\n");
	      
	    	  s.txt.append(line);
	    	  s.txt.append("\n");
	    }
	    // Standard error is read only after standard output reaches end of stream, so its lines
	    // appear after all normal output rather than interleaved.
	    BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream()));
	    while ((line = error.readLine()) != null) {
	  	  System.out.println(line+"\n");
	    
	    	  s.txt.append(line);
	    	  s.txt.append("\n");
	    }
	    error.close();
	    
	    input.close();
	    // waitFor runs after both streams reach end of stream, so the "fatto" messages below
	    // appear only after apt-get has exited.
	    pb.waitFor();
	    
	    s.txt.append("\n Update fatto...\n");

	    System.out.println("fatto...\n");
	}

	
	
	public void upgrade() throws IOException, InterruptedException{
		s.txt.append("Upgrade....\n");
		System.out.println("upgrade..\n");
	    
	    String[]  cmd = new String[3];
	    cmd[0] = "/bin/bash";
	    cmd[1] = "-c";
	    cmd[2]= "sudo -S apt-get upgrade -y" ;
	    Process pb = Runtime.getRuntime().exec(cmd);
	    Writer toSudo = new OutputStreamWriter(pb.getOutputStream());
	    String password = "SUDO_PASSWORD";
	    toSudo.write(password);
	    toSudo.write("\n");
	    // flush rather than close keeps stdin open so the reply to a confirmation prompt can still
	    // be written below.
	    toSudo.flush();
	    
	    BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
	    
	    String line;
	    while ((line = input.readLine()) != null) {
	    	  System.out.println(line+"\n");
	    	  s.txt.append(line);
	    	  s.txt.append("\n");

	    	  // A line containing "Continua" is taken as a confirmation prompt; the answer "s"
	    	  // plus a newline is written and stdin is then closed.
	    	  if (line.contains("Continua")){
	    		  toSudo.write("s");
	    		  toSudo.write("\n");
	    		  toSudo.close();
	    	  }
	    
	    }
	    BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream()));
	    while ((line = error.readLine()) != null) {
	  	  System.out.println(line+"\n");
	    	  s.txt.append(line);
	    	  s.txt.append("\n");
	    }
	    error.close();
	    input.close();
	    pb.waitFor();
	    
	    s.txt.append("\n Upgrade fatto...\n");
	   
	    System.out.println("fatto...\n");
	}
	
	public void dist_upgrade() throws IOException, InterruptedException{
		s.txt.append("Dist-Upgrade....\n");
		System.out.println("dist-upgrade\n");
		   
	    String[]  cmd = new String[3];
	    cmd[0] = "/bin/bash";
	    cmd[1] = "-c";
	    cmd[2]= "sudo -S apt-get dist-upgrade -y" ;
	    Process pb = Runtime.getRuntime().exec(cmd);
	    // The PrintWriter is created with autoflush, so each println reaches the process at once
	    // without an explicit flush.
	    PrintWriter pw= new PrintWriter(pb.getOutputStream(), true);
	    pw.println("SUDO_PASSWORD");
	    BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
	    
	    String line;
	   
	    while ((line = input.readLine()) != null) {
	    	  System.out.println(line+"\n");
	    	 
	    	  if (line.contains("Continua")){
	    		  // println adds its own line separator after "S\n", so the process receives "S"
	    		  // followed by two line breaks, and stdin stays open for later prompts.
	    		  pw.println("S\n");
	    	  }
	    	  s.txt.append(line);
	    	  s.txt.append("\n");
	    
	    }
	    BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream()));
	    while ((line = error.readLine()) != null) {
	  	  System.out.println(line+"\n");
	    	  s.txt.append(line);
	    	  s.txt.append("\n");
	    }
	    error.close();
	    
	    input.close();
	    pb.waitFor();
	    
	    s.txt.append("\n Dist-Upgrade fatto...\n");
	    
	    System.out.println("fatto..\n");
		
	}
	
	public void openssh() throws IOException, InterruptedException{
		s.txt.append("Openssh-server....\n");

		System.out.println("openssh-server \n");
	    String[]  cmd = new String[3];
	    cmd[0] = "/bin/bash";
	    cmd[1] = "-c";
	    cmd[2]= "sudo -S apt-get install -y openssh-server" ;
	    Process pb = Runtime.getRuntime().exec(cmd);
	    Writer toSudo = new OutputStreamWriter(pb.getOutputStream());
	    String password = "SUDO_PASSWORD";
	    toSudo.write(password);
	    toSudo.write("\n");
	    toSudo.flush();
	    
	    BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
	    String line;
	    while ((line = input.readLine()) != null) {
	    	  System.out.println(line+"\n");
	    	  
	    	  if (line.contains("Continua")){
	    		  toSudo.write("s");
	    		  toSudo.write("\n");
	    		  toSudo.close();
	    	  }
	    	  s.txt.append(line);
	    	  s.txt.append("\n");
	    }
	    BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream()));
	    while ((line = error.readLine()) != null) {
	  	  System.out.println(line+"\n");
	    	  s.txt.append(line);
	    	  s.txt.append("\n");
	    }
	    error.close();
    
	    input.close();
	    pb.waitFor();
	    
	    s.txt.append("\n Openssh-server fatto...\n");
	    
	    System.out.println("fatto...\n");
	}	 

}
