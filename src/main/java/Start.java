/*
 * A Swing window that installs and configures an intrusion-detection setup (snort, barnyard2,
 * MySQL) on Linux by running shell commands through "/bin/bash -c". Most steps send a password
 * line to "sudo -S" on the child's stdin, then copy the child's stdout and stderr into the text
 * area. Other steps edit configuration files directly from Java. The steps share state: the text
 * area txt, the login name utente (every path is built under "/home/" + utente) and the static ip,
 * which getIpAddress sets and getIPAddressList and ipSnort read. Callers must run the public steps
 * in a working order, and each step blocks its thread until the command's output ends. For
 * example, createDir and createUserGroup must come before setPermessi, and snort_conf before
 * setRulesPath. Likewise, the snort.conf edits must come before confSnort copies the file,
 * setBoolDB before confBar, and confBar before confBar2.
 */
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Holds the whole installer in one JFrame. Every step writes progress and command output into txt,
 * so it can only be called after the constructor has built the components.
 */
public class Start extends JFrame {

	// Variabili
	private static final long serialVersionUID = 1L;
	public boolean check = false;
	public JLabel lblInfo;
	private JPanel contentPane;
	/**
	 * Local address picked by getIpAddress. It is static, so all Start instances share it. Until
	 * getIpAddress succeeds it is empty: getIPAddressList then scans the target "/24", and ipSnort
	 * writes the line "ipvar HOME_NET /24".
	 */
	private static String ip = "";
	/**
	 * Shared log of the installer: every step appends its own messages and the child processes'
	 * output lines here.
	 */
	public JTextArea txt;
	public JButton btnInizia;
	public JButton btnAvanti;
	/**
	 * Login name read from the JVM. Paths are always built as "/home/" + utente, so for user
	 * "user1" the sources live in /home/user1/snortSrc whatever the real home directory is.
	 */
	public String utente = System.getProperty("user.name");
	/**
	 * Written, followed by a newline, to the stdin of commands run through "sudo -S", which makes
	 * sudo read the password from standard input instead of a terminal. createDir, setPermessi,
	 * confSnort, snort_conf and confInit write the literal "SUDO_PASSWORD" instead, so changing
	 * this field does not reach them.
	 */
	public String password = "SUDO_PASSWORD";
	
	


	/**
	 * Builds the fixed-size window and wires the INIZIA button. The later steps are plain public
	 * methods that run only when some caller invokes them.
	 */
	public Start() throws IOException, InterruptedException {
		
		
		// Start project
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Window at screen position (100,100), 737 pixels wide and 511 high. The component bounds
		// below are chosen to fit inside this size.
		setBounds(100, 100, 737, 511);
		contentPane = new JPanel();
		setContentPane(contentPane);
		// With a null layout nothing is sized automatically: each component shows only with the
		// bounds set on it.
		contentPane.setLayout(null);
		txt = new JTextArea();
		txt.setBounds(10, 30, 600, 300);
		txt.setBackground(Color.WHITE);
		txt.setEditable(false);
		contentPane.add(txt);
		// A component has a single parent, so building the scroll pane moves txt into the pane's
		// viewport. From then on the scroll pane's bounds are what place the text on screen.
		JScrollPane scrollPane = new JScrollPane(txt,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBounds(10, 30, 600, 300);
		contentPane.add(scrollPane);

		// Primo bottone per iniziare installazione, verifica interfacce
		// disponibili
		btnInizia = new JButton("INIZIA");
		btnInizia.setBounds(0, 0, 117, 25);
		contentPane.add(btnInizia);

		// Secondo bottone per continuare
		btnAvanti = new JButton("Avanti");
		btnAvanti.setBounds(20, 340, 117, 25);
		contentPane.add(btnAvanti);
		// Tells the user the next step. The INIZIA handler rewrites it once the interface list has
		// been requested.
		lblInfo = new JLabel("Info: Primo passo verifica interfacce disponibili");
		lblInfo.setBounds(12, 379, 500, 25);
		contentPane.add(lblInfo);
		
		
		
		//Verifica interfacce di rete
		btnInizia.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Appends the heading at once and queues the actual interface listing on the event
				// queue.
				getInterfaces();
				lblInfo.setText("Info: Prossimo passo premi AVANTI");
				// Hiding the button stops a second click from appending the interface list again.
				btnInizia.setVisible(false);
			}
		});

		
	}

	
	/**
	 * Visualizza dettaglio interfaccia di rete
	 */
	public void displayInterfaceInformation(NetworkInterface netint) throws SocketException {

		// Writes one block per interface: the display name, the system name, one "InetAddress"
		// line per bound address, then a blank separator line. An interface with no addresses gets
		// only the two name lines.
		txt.append("Display name: " + netint.getDisplayName() + "\n");
		txt.append("Name: " + netint.getName() + "\n");

		Enumeration<InetAddress> inetAddresses = netint.getInetAddresses();
		// Collections.list copies the Enumeration into a list so the for-each loop can walk it.
		for (InetAddress inetAddress : Collections.list(inetAddresses)) {
			txt.append("InetAddress: " + inetAddress + "\n");
		}
		txt.append("\n");
	}
	
	
	

	/**
	* Verifica interfacce di rete
	*/
	public void getInterfaces() {
		// The heading is appended on the caller's thread, while the enumeration runs later through
		// invokeLater. When called from the INIZIA handler on the event thread, the label change
		// and button hiding happen first, and the list appears after the handler returns.
		txt.append("Interfacce del device:\n");

		EventQueue.invokeLater(new Runnable() {

			public void run() {
				try {

					// A SocketException from listing the interfaces is only printed to the
					// console, so txt then holds just the heading.
					Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
					for (NetworkInterface netint : Collections.list(nets))
						displayInterfaceInformation(netint);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	
	
	
	/**
	* Apertura terminale
	*/
	public void openTerminal() throws IOException, InterruptedException {
		// Starts gnome-terminal through bash and copies whatever the launcher prints into txt. It
		// returns only after both output streams have closed and the process has exited.
		txt.append("Apertura terminale...\n");
System.out.println("Apro terminale...\n");
		String[] cmd = { "/bin/bash", "-c", "gnome-terminal" };

		Process pb = Runtime.getRuntime().exec(cmd);
		BufferedReader input = new BufferedReader(new InputStreamReader(
				pb.getInputStream()));
		String line;
		// stdout is drained to end of stream before stderr is read at all. Most methods below
		// follow this same order: stdout first, then stderr, then close the readers.
		while ((line = input.readLine()) != null) {
			txt.append(line);
			txt.append("\n");
		}

		BufferedReader error = new BufferedReader(new InputStreamReader(
				pb.getErrorStream()));
		while ((line = error.readLine()) != null) {
			txt.append(line);
			txt.append("\n");
		}

		input.close();
		error.close();
		pb.waitFor();

	}

	
	
	/**
	* Creazione cartella snortSrc
	*/
	public void createSnortDir() throws IOException, InterruptedException {
		// The message is appended before mkdir runs, so it shows even when mkdir fails. In that
		// case mkdir's own error, for example that the directory already exists, follows from the
		// stderr loop.
		txt.append("Creata cartella dei file per Snort\n");
		System.out.println("Creo cartella sorgenti snort...\n");
		// Plain mkdir without sudo or -p: the directory is owned by the user, and /home/utente
		// must already exist.
		String[] cmd = {
				"/bin/bash",
				"-c",
				"mkdir /home/"+ utente + "/snortSrc" };

		Process pb = Runtime.getRuntime().exec(cmd);

		BufferedReader input = new BufferedReader(new InputStreamReader(
				pb.getInputStream()));

		String line;
		while ((line = input.readLine()) != null) {
			txt.append(line);
			txt.append("\n");
		}

		BufferedReader error = new BufferedReader(new InputStreamReader(
				pb.getErrorStream()));

		while ((line = error.readLine()) != null) {
			txt.append(line);
			txt.append("\n");
		}

		input.close();
		error.close();
		pb.waitFor();
	}

	
	/**
	* Modifica /etc/network/interfaces
	*/
	
	public void writeInterfaces() throws IOException, InterruptedException {
		// Replaces the system interface configuration with a file shipped alongside the program.
		txt.append("Scrivo in etc/network/interfaces...\n");
System.out.println("modifica interfacce...\n");
		// "interfaces.txt" is relative, and the shell inherits the JVM's working directory, so the
		// program must be started from the directory holding that file.
		String[] cmd = { "/bin/bash", "-c", 
				"sudo -S cp interfaces.txt /etc/network/interfaces" };

		Process pb = Runtime.getRuntime().exec(cmd);
		
		// The password line is sent and stdin is then closed. sudo gets its one line, and the copy
		// command receives end-of-file if it reads stdin.
		Writer toSudo = new OutputStreamWriter(pb.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close();
	
		BufferedReader input = new BufferedReader(new InputStreamReader(
				pb.getInputStream()));

		String line;
		while ((line = input.readLine()) != null) {
			txt.append(line);
			txt.append("\n");
		}

		BufferedReader error = new BufferedReader(new InputStreamReader(
				pb.getErrorStream()));

		while ((line = error.readLine()) != null) {
			txt.append(line);
			txt.append("\n");
		}

		input.close();
		error.close();
		pb.waitFor();
		// Printed after waitFor whatever the exit status. None of these methods inspects the value
		// waitFor returns.
		txt.append("Scrittura completata\n");

	}

	
	/**
	* Installazione dipendenze
	*/
	
	public void downloadOption1() throws IOException, InterruptedException {
		// Installs the build toolchain. "-y" answers apt-get's confirmation, so the sudo password
		// is the only input needed. The method returns when both output streams end and does not
		// call waitFor.
		txt.append("Download option...\n");
System.out.println("Option 1 download...\n");
		String[] cmd2 = {"/bin/bash", "-c", "sudo -S apt-get install -y build-essential"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 
 
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {
            txt.append(line2);
			txt.append("\n"); 
        }
 
       
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 	
		txt.append("Completato....\n");   
	}
	
	public void downloadOption() throws IOException, InterruptedException {
		txt.append("Download option...\n");
System.out.println("Option  download...\n");
		// Installs the packet-capture, PCRE and dumbnet development packages. The same spawn,
		// password and drain pattern as downloadOption1 applies; only the package list and
		// messages differ.
		String[] cmd2 = {"/bin/bash", "-c", "sudo -S apt-get install -y libpcap-dev libpcre3-dev libdumbnet-dev"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 
 
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {
            txt.append(line2);
			txt.append("\n"); 
        }
      
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n");         }
        input2.close();
        error2.close(); 	
		txt.append("Completato....\n");   
	}
	
	public void downloadOption2() throws IOException, InterruptedException {
		txt.append("Download option..\n");
System.out.println("Option 2 download...\n");
		// Installs the nghttp2 development package with the same pattern.
		String[] cmd2 = {"/bin/bash", "-c","sudo -S apt-get install -y libnghttp2-dev"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 
 
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {
            txt.append(line2);
			txt.append("\n"); 
        }
  
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 	
		txt.append("Completato....\n");   
	}
	
	public void downloadOption3() throws IOException, InterruptedException {
		txt.append("Download options...\n");
System.out.println("Option 3 download...\n");
		// Installs the compression and OpenSSL packages with the same pattern.
		String[] cmd2 = {"/bin/bash", "-c", "sudo -S apt-get install -y zlib1g-dev liblzma-dev openssl libssl-dev"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 
 
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {             
            txt.append(line2);
			txt.append("\n");         }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 	
		txt.append("Completato....\n");   
	}
	
	public void downloadOption4() throws IOException, InterruptedException {
		txt.append("Download options..\n");
System.out.println("Option 4 download...\n");
		// Installs bison and flex with the same pattern.
		String[] cmd2 = {"/bin/bash", "-c", "sudo -S apt-get install -y bison flex"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 
 
     	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {
            txt.append(line2);
			txt.append("\n"); 
        }
  
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 	
		txt.append("Completato....\n");   
	}
	
	
	/**
	* Creazione link simbolici
	*/
	public void createLink() throws IOException, InterruptedException  {
		// Despite the messages, this only runs ldconfig, which rebuilds the shared-library cache
		// so newly installed libraries are found. It creates no links itself.
		txt.append("Link simbolico...\n");
System.out.println("creazione link ..\n");
		String[] cmd2 = {"/bin/bash", "-c", "sudo -S ldconfig"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 
 
     	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {
            txt.append(line2);
			txt.append("\n"); 
        }
 
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 	
		txt.append("Fatto\n");   
	}
	
	public void createLinkSimb() throws IOException, InterruptedException  {
		txt.append("Link simbolici...\n");
System.out.println("creazione link simbolico...\n");
		// Makes /usr/sbin/snort point at the binary in /usr/local/bin. If the link already exists,
		// ln fails and its error reaches txt through the stderr loop.
		String[] cmd2 = {"/bin/bash", "-c", "sudo -S ln -s /usr/local/bin/snort  /usr/sbin/snort"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 
 
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {
            txt.append(line2);
			txt.append("\n"); 
        }

        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 	
		txt.append("Fatto\n");   
	}
	
	
	/**
	* Creazione Gruppo e Utente per Snort
	*/
	public void createUserGroup() throws IOException, InterruptedException  {
		// Runs two sudo commands in sequence, each with its own password line. The group must
		// exist before useradd names it with -g, so the order cannot be swapped. On a rerun, both
		// commands report that the entry already exists.
		txt.append("Creazione user group...\n");
System.out.println("creazione user group..\n");
		String[] cmd2 = {"/bin/bash", "-c", "sudo -S groupadd snort"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 
 
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {             
            txt.append(line2);
			txt.append("\n"); 
        }
 
       
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 
		
	
		// "-r" makes a system account, "-s /sbin/nologin" gives it no login shell, "-c" sets the
		// comment field and "-g snort" sets the primary group created just above.
		String[] cmd = {"/bin/bash", "-c", "sudo -S useradd snort -r -s /sbin/nologin -c SNORT_IDS -g snort"};
		Process pb = Runtime.getRuntime().exec(cmd);
		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream()); 
        toSudo2.write(password); 
        toSudo2.write("\n"); 
        toSudo2.close();
 
    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
        String line;
       
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
 
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
        while((line = error.readLine()) != null){ 
			txt.append(line);
			txt.append("\n"); 
        }
        input.close();
        error.close();
        
		txt.append("User group creati\n");
		
	}

	
	/**
	* Creazione delle directory per Snort
	*/
	public void createDir() throws IOException, InterruptedException {
		// Creates the configuration, rule, dynamic-rule and log directories and the empty rule and
		// map files that later steps refer to.
		txt.append("Create directory per snort..\n");
System.out.println("creazione directory per snort...\n");		
		// bash runs these newline-separated lines in order. mkdir has no -p, so each parent must
		// appear before its child, and each touch needs its directory to exist first. Without "set
		// -e", a failing line (for example, a directory that exists on a rerun) is reported and
		// the remaining lines still run.
		String[] cmd2 = {"/bin/bash", "-c",
				"sudo -S mkdir /etc/snort\n"
				+"sudo -S mkdir /etc/snort/rules\n"
				+"sudo -S mkdir /etc/snort/rules/iplists\n"
				+"sudo -S mkdir /etc/snort/preproc_rules\n"
				+"sudo -S mkdir /usr/local/lib/snort_dynamicrules\n"
				+"sudo -S mkdir /etc/snort/so_rules\n"
				+"sudo -S touch /etc/snort/rules/iplists/black_list.rules\n"
				+"sudo -S touch /etc/snort/rules/iplists/white_list.rules\n"
				+"sudo -S touch /etc/snort/rules/local.rules\n"
				+"sudo -S touch /etc/snort/sid-msg.map\n"
				+"sudo -S mkdir /var/log/snort\n"
				+"sudo -S mkdir /var/log/snort/archived_logs"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		PrintWriter pw = new PrintWriter(pb2.getOutputStream(),true);
		// One password line is sent for the whole script. The auto-flushing PrintWriter sends it
		// immediately, and stdin is left open.
		pw.println("SUDO_PASSWORD");
 
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {             
            txt.append(line2);
			txt.append("\n"); 
        }
 
       
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 
        pb2.waitFor();
		txt.append("Directory create\n");   
	}
	
	
	/**
	* Set dei permessi:
	*/
	public void setPermessi() throws IOException, InterruptedException {
		// chown to snort:snort needs the user and group from createUserGroup and the directories
		// from createDir, so this step must come after both.
		txt.append("Setting permessi..\n");		
System.out.println("settaggio permessi..\n");	
		// "-R" applies only to what exists below each directory at this moment. Files created
		// later keep their own modes and owners.
		String[] cmd2 = {"/bin/bash", "-c",
				"sudo -S chmod -R 5775 /etc/snort\n"
				+"sudo -S chmod -R 5775 /var/log/snort\n"
				+"sudo -S chmod -R 5775 /var/log/snort/archived_logs\n"
				+"sudo -S chmod -R 5775 /etc/snort/so_rules\n"
				+"sudo -S chmod -R 5775 /usr/local/lib/snort_dynamicrules\n"
				+"sudo -S chown -R snort:snort /etc/snort\n"
				+"sudo -S chown -R snort:snort /var/log/snort\n"
				+"sudo -S chown -R snort:snort /usr/local/lib/snort_dynamicrules"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		PrintWriter pw = new PrintWriter(pb2.getOutputStream(),true);
		pw.println("SUDO_PASSWORD");
 
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {             
            txt.append(line2);
			txt.append("\n"); 
        }
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 
        pb2.waitFor();
		txt.append("Permessi settati\n");   		
	}

	
	/**
	* Scrittura alert
	* @throws IOException 
	*/
	public void setAlert() throws IOException {
// Writes a single ICMP alert rule to local.rules in the user's Scrivania directory.
System.out.println("Set alert...\n");
		txt.append("Configure rules alert...\n");
		
		String filePath = "/home/"+utente+"/Scrivania/local.rules";
		// If the file is missing, the Scanner constructor throws FileNotFoundException before
		// anything is written.
		Scanner sc = new Scanner(new File(filePath));
		StringBuffer buffer = new StringBuffer();
		while (sc.hasNextLine()) 
		{
			buffer.append(sc.nextLine() + System.lineSeparator());
		}
		 
		// FileWriter without the append flag truncates the file, so afterwards it holds only the
		// rule below, with no trailing newline. The previous text survives only in buffer.
		try (FileWriter wr = new FileWriter(filePath)) {
		// Alerts on any ICMP packet towards $HOME_NET. gid 1 and sid 10000001 must stay equal to
		// the values confSid writes into sid.map, so change both together.
		String alert = "alert icmp any any -> $HOME_NET any (msg:" + "\"Pacchetto ICMP rilevato\"" + ";"
					 + " GID:1;" + "sid:10000001;" + " rev:001;" + " classtype:icmp-event;)";
		
		wr.append(alert);
		wr.flush();
		}
		
		String fileContents = buffer.toString();
		// Shows the file as it was before the overwrite, not the new rule.
		txt.append("Contents of the file: " + fileContents +"\n");
		sc.close();
		txt.append("Alert scritti\n");		
		
	}

	
	/**
	* Configurazione sid.map
	* @throws IOException 
	*/
	public void confSid() throws IOException {
// Writes one sid-map entry to sid.map in the user's Scrivania directory, using the same read,
// truncate, write and display pattern as setAlert.
System.out.println("Configurazione sid-msg...\n");
		txt.append("Configure sid-msg...\n");
		
		String filePath = "/home/"+utente+"/Scrivania/sid.map";
		Scanner sc = new Scanner(new File(filePath));
		StringBuffer buffer = new StringBuffer();
		while (sc.hasNextLine()) 
		{
			buffer.append(sc.nextLine() + System.lineSeparator());
		}
		 
		try (FileWriter wr = new FileWriter(filePath)) {
		// The fields are separated by " || ". gid 1 and sid 10000001 match the rule written by
		// setAlert.
		String alert = "gid,1 || sid,10000001 || ref,001 || classification,icmp-event || priority,0 ||"+ 
				"msg, Pacchetto ICMP rilevato" + " || url,tools.ietf.org/html/rfc792";
	
		wr.append(alert);
		wr.flush();
		}
		
		String fileContents = buffer.toString();
		txt.append("Contents of the file: " + fileContents +"\n");
		sc.close();
	}

	
	
	/**
	* Verifica versione Snort
	*/
	public void showVersionSnort() throws IOException, InterruptedException  {
		// Runs "snort -V" without sudo, so the binary must be on the shell's PATH.
		txt.append("Versione snort...\n");
System.out.println("Versione snort...\n");
		String[] cmd2 = {"/bin/bash", "-c", "snort -V"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		pb2.waitFor();
		
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {             
            txt.append(line2);
			txt.append("\n"); 
        }
 
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 	
		txt.append("\n"); 
	}

	
	/**
	* Configurazione file di Snort
	*/
	public void confSnort() throws IOException, InterruptedException {
		
		// Copies the stock configuration files from the unpacked source tree's etc/ into
		// /etc/snort. It also copies the built dynamic preprocessors into
		// /usr/local/lib/snort_dynamicpreprocessor.
		txt.append("Configurazione directory sorgenti snort\n");
System.out.println("Configurazione snort...\n");

		// The lines are separated by newlines, not "&&", so each runs even if an earlier one
		// fails. The relative globs resolve against whatever directory the last successful cd
		// left. The snort.conf edits made by the other methods reach /etc/snort only if they run
		// before this copy.
		String[] cmd = {"/bin/bash", "-c",
				"cd /home/"+utente+"/snortSrc/snort-2.9.18.1/etc/\n"
						  +"sudo -S cp *.conf* /etc/snort\n"
						  +"sudo -S cp *.map /etc/snort\n"
						  +"sudo -S cp *.dtd /etc/snort\n"
						  +"cd /home/"+utente+"/snortSrc/snort-2.9.18.1/src/dynamic-preprocessors/build/usr/local/lib/snort_dynamicpreprocessor/\n"
						  +"sudo -S cp * /usr/local/lib/snort_dynamicpreprocessor/"};

		Process pb = Runtime.getRuntime().exec(cmd);
		PrintWriter pw = new PrintWriter(pb.getOutputStream(),true);
		pw.println("SUDO_PASSWORD");
 
    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
        String line;
       
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
        while((line = error.readLine()) != null){ 
			txt.append(line);
			txt.append("\n"); 
        }
        input.close();
        error.close(); 
		pb.waitFor();
		txt.append("\n"); 
	}

	
	
	/**
	* Configurazione sorgenti snort
	*/
	public void snort_conf() throws IOException, InterruptedException  {
		// Runs sed -i on the source-tree snort.conf. On each line, the first "include $RULE_PATH"
		// gets a "#" prefix, which comments out the rule includes.
		txt.append("\n"); 
		String[] cmd = {"/bin/bash", "-c",
				"sudo -S sed -i \"s/include \\$RULE\\_PATH/#include \\$RULE\\_PATH/\" /home/"+utente+"/snortSrc/snort-2.9.18.1/etc/snort.conf"};
		Process pb = Runtime.getRuntime().exec(cmd);
		Writer toSudo = new OutputStreamWriter(pb.getOutputStream()); 
        toSudo.write("SUDO_PASSWORD"); 
        toSudo.write("\n"); 
        toSudo.close(); 
		pb.waitFor();

    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
        String line;
       
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
 
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
        while((line = error.readLine()) != null){ 
			txt.append(line);
			txt.append("\n");         }
        input.close();
        error.close(); 	
		txt.append("\n"); 

      }
	
	
	/**
	 *Determina indirizzi ip in rete
	 * 
	 */

	public ArrayList<String> getIPAddressList() {
// Scans the /24 around ip and returns the addresses nmap reports as up.
System.out.println("Indirizzi ip nella rete...\n");
		ArrayList<String> addresses = new ArrayList<String>();
		try {
			Runtime rt = Runtime.getRuntime();
			Process pr = rt.exec("nmap -sn -oG ip.txt " + ip + "/24");
			BufferedReader input = new BufferedReader(new InputStreamReader(
					pr.getInputStream()));

			String line = null;
			while ((line = input.readLine()) != null) {
				txt.append(line);
				txt.append("\n");
				if (line.contains("Nmap scan report for")) {
					String[] elements = line.split(" ");
					int end = elements.length - 1;
					String ip_address = elements[end];
					// Consumes the following line, which is therefore not echoed to txt, and keeps
					// the address only if that line says "Host is up". If the report line is the
					// last one, readLine returns null and contains throws NullPointerException,
					// which the catch below handles.
					String line2 = input.readLine();
					if (line2.contains("Host is up")) {
						addresses.add(ip_address);
					}
				}
			}

			int exitVal = pr.waitFor();
			// The exit value is printed even when it is 0.
			txt.append("Exited with error code " + exitVal + "\n");
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including nmap not being installed, prints a trace and then ends the
			// whole JVM with status 0. A caller therefore never receives a partial list.
			System.exit(0);
		}

		return addresses;
	}

	
	
	/**
	 * Configurazione dell'indirizzo ip della rete per Snort
	 * @throws UnknownHostException
	 */
	public void getIpAddress() throws UnknownHostException {
		
// Finds the local address the system would use to reach a probe host and stores it in the static
// ip.
System.out.println("Setto indirizzo ip per snort...\n");
		try (final DatagramSocket socket = new DatagramSocket()) {
			// connect on a DatagramSocket sends no packet. It only fixes a destination, so the OS
			// chooses the outgoing interface and getLocalAddress reports that interface's address.
			// The host comes from the system property "probe.host" when set.
			socket.connect(InetAddress.getByName(System.getProperty("probe.host", "8.8.8.8")), 10002);
			// On SocketException, ip keeps its previous value, which starts out empty. An
			// UnknownHostException from getByName propagates to the caller.
			ip = socket.getLocalAddress().getHostAddress();
			String hostname = socket.getLocalAddress().getHostName();
			System.out.println(ip + " host name: " + hostname);

		} catch (SocketException socketException) {
			socketException.printStackTrace();
		}
	}

	/**
	 * Configurazione ip per Snort
	 * @throws InterruptedException 
	 */
	public void ipSnort() throws IOException, InterruptedException {

		// Sets HOME_NET in the source-tree snort.conf from ip, so getIpAddress must run first.
		txt.append("Configure ip snort.conf\n");	
		String filePath = "/home/"+utente+"/snortSrc/snort-2.9.18.1/etc/snort.conf";
		Scanner sc = new Scanner(new File(filePath));
		StringBuffer buffer = new StringBuffer();
		while (sc.hasNextLine()) 
		{
			buffer.append(sc.nextLine() + System.lineSeparator());
		}
		String fileContents = buffer.toString();
		txt.append("Contents of the file: " + fileContents+"\n");
		sc.close();

		String oldLine = "ipvar HOME_NET any"; 
		String newLine = "ipvar HOME_NET " + ip + "/24"; 
			fileContents = fileContents.replaceAll(oldLine, newLine);

			// The whole file is rewritten from the modified string, which was also echoed in full
			// to txt above.
			try (FileWriter wr = new FileWriter(filePath)) {
				txt.append("new data: " + fileContents + "\n");
				wr.append(fileContents);
				wr.flush();
			}
				
	} 

	/**
	 * Impostazione percorso regole alert per Snort
	 * @throws InterruptedException
	 */
	public void setRulesPath() throws IOException, InterruptedException {
// Points the rule, so_rules, preproc_rules and white/black list variables at the /etc/snort
// directories created by createDir, and enables the local.rules include.
System.out.println("Configurazione snort.conf.....\n");
		txt.append("Configure rules snort.conf\n");
		String filePath = "/home/"+utente+"/snortSrc/snort-2.9.18.1/etc/snort.conf";
		Scanner sc = new Scanner(new File(filePath));
		StringBuffer buffer = new StringBuffer();
		while (sc.hasNextLine()) 
		{
			buffer.append(sc.nextLine() + System.lineSeparator());
		}
		String fileContents = buffer.toString();
		txt.append("Contents of the file: " + fileContents+"\n");
		sc.close();

		// The "." characters are regex wildcards in replaceAll. They still match the literal dots,
		// so these patterns behave as plain text here.
		String oldLine = "var RULE_PATH ../rules"; 
		String newLine = "var RULE_PATH /etc/snort/rules"; 
		fileContents = fileContents.replaceAll(oldLine, newLine);

		String oldLine2 = "var SO_RULE_PATH ../so_rules"; 
		String newLine2 = "var SO_RULE_PATH /etc/snort/so_rules"; 
		fileContents = fileContents.replaceAll(oldLine2, newLine2);

		String oldLine3 = "var PREPROC_RULE_PATH ../preproc_rules"; 
		String newLine3 = "var PREPROC_RULE_PATH /etc/snort/preproc_rules"; 
		fileContents = fileContents.replaceAll(oldLine3, newLine3);

		// Both the white-list and black-list variables point at iplists, where createDir touches
		// white_list.rules and black_list.rules.
		String oldLine4 = "var WHITE_LIST_PATH ../rules"; 
		String newLine4 = "var WHITE_LIST_PATH /etc/snort/rules/iplists"; 
		fileContents = fileContents.replaceAll(oldLine4, newLine4);

		String oldLine5 = "var BLACK_LIST_PATH ../rules"; 
		String newLine5 = "var BLACK_LIST_PATH /etc/snort/rules/iplists"; 
		fileContents = fileContents.replaceAll(oldLine5, newLine5);

		// "$" va sostituito letteralmente, non come espressione regolare
		String oldLine6 = "#include $RULE_PATH/local.rules"; 
		String newLine6 = "include $RULE_PATH/local.rules"; 
		fileContents = fileContents.replace(oldLine6, newLine6);

			// Only the source-tree copy changes. testSnort and the run methods read
			// /etc/snort/snort.conf, which gets these edits only if confSnort runs afterwards.
			try (FileWriter wr = new FileWriter(filePath)) {
				txt.append("new data: " + fileContents + "\n");
				wr.append(fileContents);
				wr.flush();
			}
	}

	
	/**
	* Test file di configurazione snort.conf
	*/
	public void testSnort() throws IOException, InterruptedException {
// Runs snort's configuration test ("-T") against /etc/snort/snort.conf on the fixed interface
// enp0s3. A machine whose interface has another name fails this test.
System.out.println("Testing snort...\n");
	
		String[] cmd = {"/bin/bash", "-c",
				"sudo -S snort -T -i enp0s3 -c /etc/snort/snort.conf"};
		// redirectErrorStream(true) merges stderr into stdout, so all output arrives in the first
		// loop and the error stream yields nothing.
		Process pb = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		Writer toSudo = new OutputStreamWriter(pb.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 

    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
        String line;
       
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
 
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
        while((line = error.readLine()) != null){ 
			txt.append(line);
			txt.append("\n");         }
        input.close();
        error.close(); 	
        pb.waitFor();
		txt.append("\n"); 

	}

	
	
	/**
	 *  Testing snort con le regole locali
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void testSnortLocalRules() throws IOException, InterruptedException {	
// Runs the same test command as testSnort with the options in another order. It returns once the
// merged output ends, without calling waitFor.
System.out.println("Testing local rules...\n");
		txt.append("Test Snort with local rules..\n");

		String[] cmd = {"/bin/bash", "-c",
				"sudo -S snort -T -c /etc/snort/snort.conf -i enp0s3"};
		Process pb = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		Writer toSudo = new OutputStreamWriter(pb.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 

    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
        String line;
       
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
 
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
        while((line = error.readLine()) != null){ 
			txt.append(line);
			txt.append("\n"); 
        }
        input.close();
        error.close(); 

		txt.append("\n"); 
	}

	

	
	/**
	 * Avvia Snort in console e mostra gli alert
	 */
	public void verifySnort() throws IOException, InterruptedException {
// Runs snort in the foreground on enp0s3. "-A console" prints alerts on stdout, "-q" suppresses
// the banner, and "-u"/"-g" run it as the snort user and group.
System.out.println("Verifica snort...\n");
		txt.append("Verify Snort...\n");
		String[] cmd = { "/bin/bash",
				"-c",
				"sudo -S /usr/local/bin/snort -A console -q -u snort -g snort -c /etc/snort/snort.conf -i enp0s3" };	

		Process pb = Runtime.getRuntime().exec(cmd);
		Writer toSudo = new OutputStreamWriter(pb.getOutputStream());
		toSudo.write(password);
		toSudo.write("\n");
		toSudo.close();

		BufferedReader input = new BufferedReader(new InputStreamReader(
				pb.getInputStream()));
		String line;

		// The loop lasts as long as snort keeps stdout open, so the caller's thread is blocked
		// until snort exits. stderr is never read here.
		while ((line = input.readLine()) != null) {
			txt.append(line);
			txt.append("\n");
		}

		input.close();
		txt.append("Verifica finita..\n");
		pb.waitFor();
	}
	
	
	
	/**
	* Update dell'OS
	*/
	public void confInit() throws IOException, InterruptedException  {
		// Refreshes the package lists with apt-get update, which the install steps rely on being
		// current.
		txt.append("Update...\n");
System.out.println("Update...\n");
		String[] cmd2 = {"/bin/bash", "-c", " sudo -S apt-get update"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo.write("SUDO_PASSWORD"); 
        toSudo.write("\n"); 
        toSudo.close(); 
  
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {             
            txt.append(line2);
			txt.append("\n"); 
        }
 
       
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 
        pb2.waitFor();
        
		txt.append("\n"); 
	}

	
	
	/**
	* Installazione Mysql
	*/
	public void installSQL() throws IOException, InterruptedException {
System.out.println("Install sql....\n");
		txt.append("Install mysql....\n");
		// Installs the MySQL server, client and development library, plus the autoconf, libtool
		// and unzip tools.
		String[] cmd = { "/bin/bash", "-c", "sudo -S apt-get install -y mysql-server libmysqlclient-dev mysql-client autoconf libtool unzip" };
		Process pb = Runtime.getRuntime().exec(cmd);

		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream()); 
        toSudo2.write(password); 
        toSudo2.write("\n"); 
        toSudo2.close();
        
    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
        String line;
        
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
 
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
        while((line = error.readLine()) != null){ 
			txt.append(line);
			txt.append("\n"); 
        }
        input.close();
        error.close(); 		
        pb.waitFor();
		
		txt.append("\n"); 
	}
	

	
	
	
	/**
	 * Configura unified2 in Snort
	 * @throws InterruptedException
	 */
	public void setOutput() throws IOException, InterruptedException {
// Enables unified2 output in the source-tree snort.conf. The spool file name snort.u2 matches the
// "-f snort.u2" that execBarnyard reads from /var/log/snort.
System.out.println("Configure output snort...\n");
		txt.append("Configure output snort.conf\n");
		String filePath = "/home/"+utente+"/snortSrc/snort-2.9.18.1/etc/snort.conf";
		Scanner sc = new Scanner(new File(filePath));
		StringBuffer buffer = new StringBuffer();
		while (sc.hasNextLine()) 
		{
			buffer.append(sc.nextLine() + System.lineSeparator());
		}
		String fileContents = buffer.toString();
		txt.append("Contents of the file: " + fileContents+"\n");
		sc.close();

		// The match needs this exact commented sample line, including the leading "# ". If the
		// text differs, nothing is replaced and the file is rewritten unchanged.
		String oldLine = "# output unified2: filename merged.log, limit 128, nostamp, mpls_event_types, vlan_event_types"; 
		String newLine = "output unified2: filename snort.u2, limit 128"; 
				fileContents = fileContents.replaceAll(oldLine, newLine);

			try (FileWriter wr = new FileWriter(filePath)) {
				txt.append("new data: " + fileContents + "\n");
				wr.append(fileContents);
				wr.flush();
			}
	}
	
	

	
	/**
	 *Configura barnyard2 
	 */
	public void setBoolDB() throws IOException, InterruptedException {
// Edits a barnyard2 source header, not snort.conf, whatever the messages say. The type of the
// mysql_reconnect field changes from my_bool to bool.
System.out.println("Configure bool barnyard2...\n");

		txt.append("Configure output snort.conf\n");
		String filePath = "/home/"+utente+"/snortSrc/barnyard2-master/src/output-plugins/spo_database.h";
		Scanner sc = new Scanner(new File(filePath));
		StringBuffer buffer = new StringBuffer();
		while (sc.hasNextLine()) 
		{
			buffer.append(sc.nextLine() + System.lineSeparator());
		}
		String fileContents = buffer.toString();
		txt.append("Contents of the file: " + fileContents+"\n");
		sc.close();

		// The leading space is part of the match. The edit affects the build only if this runs
		// before confBar's make.
		String oldLine = " my_bool mysql_reconnect;"; 
		String newLine = " bool mysql_reconnect;"; 
				fileContents = fileContents.replaceAll(oldLine, newLine);

			try (FileWriter wr = new FileWriter(filePath)) {
				txt.append("new data: " + fileContents + "\n");
				wr.append(fileContents);
				wr.flush();
			}
		
	}
	
	
	
	/**
	* Creazione link simbolici
	*/
	public void linkSimb() throws IOException, InterruptedException {
// Makes /usr/include/dnet.h point at dumbnet.h, then runs ldconfig. These are two separate sudo
// processes, each with its own password line, run in this order.
System.out.println("Creazione linl simb....\n");
		txt.append("Simbol link.....\n");
		String[] cmd2 = {"/bin/bash", "-c", "sudo -S ln -s /usr/include/dumbnet.h /usr/include/dnet.h"};
		Process pb2 = Runtime.getRuntime().exec(cmd2);
		Writer toSudo = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo.write(password); 
        toSudo.write("\n"); 
        toSudo.close(); 
 		pb2.waitFor();
    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
       
        while ((line2 = input2.readLine()) != null) {             
            txt.append(line2);
			txt.append("\n"); 
        }
       
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close(); 
        
		txt.append("\n");
        
		String[] cmd = {"/bin/bash", "-c", "sudo -S ldconfig"};
		Process pb = Runtime.getRuntime().exec(cmd);
		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream()); 
        toSudo2.write(password); 
        toSudo2.write("\n"); 
        toSudo2.close(); 
		pb.waitFor();
		
    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
        String line;
       
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
 
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
        while((line = error.readLine()) != null){ 
			txt.append(line);
			txt.append("\n"); 
        }
        input.close();
        error.close(); 	
        
		txt.append("\n");
		
	}
	
	
	
	/**
	* Configurazione dei sorgenti di barnyard2
	*/
	public void confBar() throws IOException, InterruptedException {
// Configures barnyard2 with MySQL support, then builds it with make in a second process. The
// second process starts only after the first one's output stream has closed.
System.out.println("Configurazione barnyard2....\n");
		txt.append("Configure and make install barnyard2...\n");
		// "&&" stops the command when the cd fails. "--with-mysql-libraries" points configure at
		// the x86_64 multiarch library directory.
		String[] cmd2 = {"/bin/bash","-c",
				"cd /home/" +utente+"/snortSrc/barnyard2-master" + 
				" && sudo -S ./configure --with-mysql --with-mysql-libraries=/usr/lib/x86_64-linux-gnu"};
		// stderr is merged into stdout, so the second loop on the error stream reads nothing.
		Process pb2 = new ProcessBuilder(cmd2).redirectErrorStream(true).start();
		Writer toSudo3 = new OutputStreamWriter(pb2.getOutputStream()); 
        toSudo3.write(password); 
        toSudo3.write("\n"); 
        toSudo3.close(); 

    	BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));
        String line2;
        
        while ((line2 = input2.readLine()) != null) {             
            txt.append(line2);
			txt.append("\n"); 
        }
 
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream())); 
        while((line2 = error2.readLine()) != null){ 
			txt.append(line2);
			txt.append("\n"); 
        }
        input2.close();
        error2.close();
        
		txt.append("\n");
		
		// make needs the files that configure generated above, so configure must succeed before
		// this command runs.
		String[] cmd = {"/bin/bash", "-c",
				"cd /home/" +utente+"/snortSrc/barnyard2-master" +
				" && sudo -S make"};
		Process pb = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream()); 
        toSudo2.write(password); 
        toSudo2.write("\n"); 
        toSudo2.close(); 
		
    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
        String line;
       
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
 
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
        while((line = error.readLine()) != null){ 
			txt.append(line);
			txt.append("\n"); 
        }
        input.close();
        error.close(); 	
        
		txt.append("\n");
		
	}

	
	/**
	* Funzione di appoggio
	* @throws IOException
	* @throws InterruptedException
	*/
	public void confBar2() throws IOException, InterruptedException {
System.out.println("Configurazione barnyard2....\n");
		txt.append("\n");
		// Runs make install in the barnyard2 tree, so confBar must have built it first. Since
		// confBar passes no --prefix, configure's default prefix places the binary under
		// /usr/local, which showVersionBar runs.
		String[] cmd = {"/bin/bash", "-c",
				"cd /home/" +utente+"/snortSrc/barnyard2-master" + 
				" && sudo -S make install"};
		Process pb = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream()); 
        toSudo2.write(password); 
        toSudo2.write("\n"); 
        toSudo2.close(); 
		
    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
        String line;
       
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
 
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
        while((line = error.readLine()) != null){ 
			txt.append(line);
			txt.append("\n"); 
        }
        input.close();
        error.close(); 	
        pb.waitFor();
		txt.append("\n");
		
	}
	
	
	/**
	* Verifica versione barnyard-2 installata
	* @throws IOException
	* @throws InterruptedException
	*/
	public void showVersionBar() throws IOException, InterruptedException {
System.out.println("Versione barnyard2..\n");
		txt.append("\n");
		// Calls the binary by its full /usr/local/bin path through sudo, so it does not depend on
		// PATH.
		String[] cmd = {"/bin/bash", "-c",	"sudo -S /usr/local/bin/barnyard2 -V"};
		Process pb = Runtime.getRuntime().exec(cmd);
		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream()); 
        toSudo2.write(password); 
        toSudo2.write("\n"); 
		toSudo2.close(); 
		pb.waitFor();
		
    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));
        String line;
       
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
 
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
        while((line = error.readLine()) != null){ 
			txt.append(line);
			txt.append("\n"); 
        }
        input.close();
        error.close(); 	
        
		txt.append("\n");

	}

	
	/**
	 * Esecuzione script di appoggio
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void execScript() throws IOException, InterruptedException {
		txt.append("\n");
		// Runs start.sh from the user's Scrivania directory.
		String[] cmd = { "/bin/bash", "-c", "cd /home/" + utente + "/Scrivania && ./start.sh" };
		Process pb = Runtime.getRuntime().exec(cmd);

		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream());
		toSudo2.write(password);
		toSudo2.write("\n");
		// flush, not close: stdin stays open so the script's confirmation prompt can still be
		// answered below.
		toSudo2.flush();

		BufferedReader input = new BufferedReader(new InputStreamReader(
				pb.getInputStream()));
		String line;

		while ((line = input.readLine()) != null) {
			// Risponde "s" alla richiesta di conferma dello script
			if (line.contains("Continua")) {
				// The new writer wraps the same stdin stream, and closing it closes the child's
				// stdin, so only the first "Continua" line can be answered. readLine returns only
				// complete lines, so the prompt is seen only once the script ends it with a
				// newline.
				Writer toSudo = new OutputStreamWriter(pb.getOutputStream());
				toSudo.write("s");
				toSudo.write("\n");
				toSudo.close();
			}
			txt.append(line);
			txt.append("\n");
		}

		BufferedReader error = new BufferedReader(new InputStreamReader(
				pb.getErrorStream()));
		while ((line = error.readLine()) != null) {
			txt.append(line);
			txt.append("\n");
		}
		input.close();
		error.close();
		pb.waitFor();
		txt.append("\n");
	}

	
	/**
	 * Configura output database in barnyard2
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void setOutputBar() throws IOException, InterruptedException {
// Adds the MySQL output line to the source-tree barnyard2.conf and copies the result to
// /etc/snort/barnyard2.conf, which execBarnyard passes with "-c".
System.out.println("Set output barnyard2...\n");
		txt.append("Configure output barnyard2....\n");
	
	
			Path path = Paths.get("/home/"+utente+"/snortSrc/barnyard2-master/etc/barnyard2.conf");
	        // APPEND without CREATE needs the file to exist. Otherwise an exception is printed and
	        // the copy below still runs. Each call appends one more copy of the line, preceded by
	        // a line break.
	        try (BufferedWriter wr = Files.newBufferedWriter(path.toAbsolutePath(), StandardOpenOption.APPEND)) {
	        	wr.newLine();
				wr.append("output database: log, mysql, user=snort password=DB_PASSWORD dbname=snort host=localhost sensor_name=sensor01");
			
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        
	        // The cp overwrites any existing /etc/snort/barnyard2.conf with the source-tree file.
	        String[] cmd = { "/bin/bash", "-c", "sudo -S cp /home/"+utente+"/snortSrc/barnyard2-master/etc/barnyard2.conf /etc/snort/barnyard2.conf" };
			Process pb = Runtime.getRuntime().exec(cmd);
			Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream());
			toSudo2.write(password);
			toSudo2.write("\n");
			toSudo2.close();

	         
	        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 
	    	BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));

	        String line;
	        
	        while ((line = input.readLine()) != null) {             
	            txt.append(line);
				txt.append("\n"); 
	        }
	        while ((line = error.readLine()) != null) {             
	            txt.append(line);
				txt.append("\n"); 
	        }
	         
	        input.close();
	        error.close(); 
	        
			txt.append("\n");            

	}
	
	
	
	
	
	/**
	 * Esecuzione di Snort
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void execSnort() throws IOException, InterruptedException {
		txt.append("Eseguo Snort in modalità demone...\n");	
		// Starts snort on enp0s3 without console alerts, in quiet mode and as the snort user.
		String[] cmd = { "/bin/bash", "-c", "sudo -S /usr/local/bin/snort -q -u snort -c /etc/snort/snort.conf -i enp0s3" };
		Process pb = Runtime.getRuntime().exec(cmd);

		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream());
		toSudo2.write(password);
		toSudo2.write("\n");
		toSudo2.close();
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 

		BufferedReader input = new BufferedReader(new InputStreamReader(
				pb.getInputStream()));
        String line;
        // Dopo la prima riga di output attende 10 secondi e termina il processo
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
			// Waits 10000 ms (10 s) and then destroys the process started by exec. The loop keeps
			// reading until the stream ends, and any further line would cost another 10 seconds.
			// If nothing reaches stdout, the loop waits until the process ends on its own.
			Thread.sleep(10000);
			pb.toHandle().destroy();

        }
        
        // stderr is read only after stdout has ended, so error lines appear at the end of the log.
        while ((line = error.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
         
        
        input.close();
        error.close(); 
        
		txt.append("\n"); 
	}

	
	/**
	 * Esecuzione di barnyard2
	 * @throws IOException
	 * @throws InterruptedException
	 */
	public void execBarnyard() throws IOException, InterruptedException {
		txt.append("Eseguo barnyard2...\n");	
		// "-d /var/log/snort" with "-f snort.u2" selects the unified2 spool files that setOutput
		// configures. "-w" names the file barnyard2 uses to record how far it has read, and
		// "-g"/"-u" run it as snort.
		String[] cmd = { "/bin/bash", "-c","sudo -S barnyard2 -c /etc/snort/barnyard2.conf -d /var/log/snort -f snort.u2 -w /var/log/snort/barnyard2.waldo -g snort -u snort" };
		Process pb = Runtime.getRuntime().exec(cmd);

		Writer toSudo2 = new OutputStreamWriter(pb.getOutputStream());
		toSudo2.write(password);
		toSudo2.write("\n");
		toSudo2.close();
        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream())); 

		BufferedReader input = new BufferedReader(new InputStreamReader(
				pb.getInputStream()));
        String line;
        // Dopo la prima riga di output attende 10 secondi e termina il processo
        while ((line = input.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
			// Same 10 s wait and destroy after each stdout line as in execSnort. The caller is
			// blocked for that time.
			Thread.sleep(10000);
			pb.toHandle().destroy();

        }
        
        while ((line = error.readLine()) != null) {             
            txt.append(line);
			txt.append("\n"); 
        }
         
        
        input.close();
        error.close(); 
        
		txt.append("\n"); 
	}

}
