/*
 * Runs Snort as a background thread: run starts it through bash and sudo in console alert mode on
 * interface enp0s3, passes the password on stdin, and appends each output line to the shared
 * window's text area until the output ends or the thread is interrupted.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

//Classe per avviare snort 
public class Open extends Thread {
	Start st ;
	public Open(Start s) throws IOException, InterruptedException{
		
		st = s;
	}
	
	@Override
	public void run(){
		System.out.println("Verifica snort...\n");
    	st.txt.append("Verify Snort...\n");
 
    		String[]  cmd = new String[3];
    		cmd[0] = "/bin/bash";
    		cmd[1] = "-c";
    		cmd[2]= "sudo -S /usr/local/bin/snort -A console -q -u snort"
    				+ " -g snort -c /etc/snort/snort.conf -i enp0s3";
    		Process pb = null;
    		try {
    			pb = Runtime.getRuntime().exec(cmd);
    		} catch (IOException e) {
    			e.printStackTrace();
    		} 
    	
    		Writer toSudo = new OutputStreamWriter(pb.getOutputStream());
    	    
        	String password = "SUDO_PASSWORD";
        	try {
    			toSudo.write(password);
    			toSudo.write("\n");
    			toSudo.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}

    		BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));

    		try {
    			String line;
    			// isInterrupted is tested only after readLine returns, so an interrupt takes
    			// effect at the next output line, and the Snort process itself is not destroyed
    			// here.
    			while ((line = input.readLine()) != null && !isInterrupted() ) {       			            		  
    				
    				st.txt.append(line);
    				st.txt.append("\n");
    			}
    		} catch (IOException e) {
    			e.printStackTrace();
    		} 
    		
    		try {
    			input.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    		} 
    		
  
    		st.txt.append("Verifica finita..\n");
    		
  }
	
}
