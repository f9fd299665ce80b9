/*
 * Drives a step-by-step installation wizard for Snort and its companion tools. main builds the
 * Start window and the helper objects, each given that same window so they can write to its text
 * area, then shows it. One listener on the window's btnAvanti button runs a single step per click,
 * chosen by the static counter cnt, and advances cnt so the next click runs the next step. Steps
 * therefore happen in case-number order, and a step that does not advance cnt runs again on the
 * next click.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.UnknownHostException;

//Classe centrale che gestisce i vari controller delle classi
public class Main {
	/**
	 * Number of the step the next click will run, starting at 1; once step 34 moves it to 35,
	 * every click lands in the default branch. It is a static field because the anonymous listener
	 * changes it, and a captured local variable would have to stay effectively final.
	 */
	private static int cnt = 1;
	public static void main(String[] args)throws IOException, InterruptedException {
		// Every helper below receives this one Start instance, so all steps report into the same
		// window.
		Start s = new Start();
		 final Option op = new Option(s);
		 final Download dw = new Download(s);
		 final Directory d = new Directory(s);
		 Permessi p = new Permessi(s);
		 Configure c = new Configure(s);
		 Open open = new Open(s);
		 Database dat = new Database(s);
	
		 s.setTitle("configuration");
		 s.setVisible(true);

     // ogni click esegue il passo successivo dell'installazione
     s.btnAvanti.addActionListener(new ActionListener() {
     	
 		// Runs on the AWT event thread, so a step that waits for its commands, such as
 		// Option.openssh through waitFor, keeps the window from responding until it returns.
 		@Override
 		public void actionPerformed(ActionEvent e) {
 			
 			switch (cnt) {
 			// Steps 1, 5, 6 and 8 increment cnt outside the try, so a failed step is skipped
 			// rather than retried.
 			case 1:
 			
 				try {
 					op.openssh();
 				} catch (IOException|InterruptedException e4) {
 					e4.printStackTrace();
 				}
 				
 				cnt ++;
 				break;
 			
 			// Most steps increment cnt inside the try after their last call, so if any call
 			// throws, the remaining calls are skipped and the whole step, including calls that
 			// already succeeded, runs again on the next click.
 			case 2:
 				try {
 					s.downloadOption1();
 			 		s.downloadOption();
 			 		s.downloadOption2();
 			 		s.downloadOption3();
 	 				s.downloadOption4();
 				    cnt ++;
				} catch (IOException|InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
 				
 			case 3:
 				try {
 					s.createSnortDir();
 					cnt ++;
 				} catch (IOException|InterruptedException e2) {
 					e2.printStackTrace();
 				}
 				break;
 				
 			case 4:
 				try {
 					dw.dowLipcap();
 				 	cnt ++;	
				} catch (IOException|InterruptedException e1) {
					e1.printStackTrace();
				}
 				
 				break;
 			case 5:
 				try {
 					dw.downloadDAQ();
 				} catch (IOException|InterruptedException e2) {
 					e2.printStackTrace();
 				}
 				cnt ++;
 				break;
 				
 			case 6:
 				try {
 					dw.downloadLuat();
 				} catch (IOException|InterruptedException e2) {
 					e2.printStackTrace();
 				}
 				cnt ++;
 				
 				break;
 				
 			case 7:
 				try {
 					dw.downloadSnort();
 					cnt ++;
 				} catch (IOException|InterruptedException e2) {
 					e2.printStackTrace();
 				}
 				break;
 			case 8:
 				try {
 					dw.downloadNmap();
 				} catch (IOException|InterruptedException e3) {
 					e3.printStackTrace();
 				}
 				cnt ++;
 				break;
 				
 			case 9:
 				try {
 					s.createLink();
 					s.createLinkSimb();
 					cnt ++;
 				} catch (IOException|InterruptedException e1) {
 					e1.printStackTrace();
 				}
 				break;
 			// Steps 10 and 14 make the same showVersionSnort call, before and after the directory
 			// and permission steps.
 			case 10:
 				try {
 					s.showVersionSnort();
 					cnt ++;
 				} catch (IOException|InterruptedException e1) {
 					e1.printStackTrace();
 				}
 				break;
 				
 			case 11:
 				try {
 					s.createUserGroup();
 					cnt ++;
 				} catch (IOException|InterruptedException e1) {
 					e1.printStackTrace();
 				}
 				break;
 			
 			case 12:
 				try {
 					d.createDir();
 					d.createDir2();
 					d.createDir3();
 					d.createDir4();
 					d.createDir5();
 					d.createDir6();
 					d.createDir7();
 					d.createDir8();
 					d.createDir9();
 					d.createDir10();
 					d.createDir11();
 					d.createDir12();
 					cnt ++;
 				} catch (IOException|InterruptedException e1) {
 					e1.printStackTrace();
 				}
 				break;
 			case 13:
 				try {
 					p.setPermessi();
 					p.setPermessi2();
 					p.setPermessi3();
 					p.setPermessi4();
 					p.setPermessi5();
 					p.setPermessi6();
 					p.setPermessi7();
 					p.setPermessi8();
 					cnt ++;
 				} catch (IOException|InterruptedException e1) {
 					e1.printStackTrace();
 				}
 				break;
 			case 14:
 				try {
 					s.showVersionSnort();
 					cnt ++;
 				} catch (IOException|InterruptedException e1) {
 					e1.printStackTrace();
 				}
 				break;
 			case 15:
 				try {
 					d.createDir13();
 					d.createDir14();
 					cnt ++;
 				} catch (IOException|InterruptedException e1) {
 					e1.printStackTrace();
 				}
 				break;
 	 
 				
 			// Like steps 1, 5, 6 and 8, this step and steps 18 and 19 advance even when their
 			// calls throw.
 			case 16:
 				try {
 					s.getIpAddress();	 
 				} catch (UnknownHostException e3) {
 					e3.printStackTrace();
 				}
 				cnt ++;
 				break;
 			case 17:
 				try {
 					s.ipSnort();
 					s.setRulesPath();
 					s.setOutput();
 					c.confSnort();
 					c.confSnort2();
 					c.confSnort3();
 					c.confSnort4();
 					cnt ++;

 				} catch (IOException|InterruptedException e1) {
 					e1.printStackTrace();
 				}
 				break;
 			case 18:
 				try {
 					s.testSnort();
 				} catch (IOException|InterruptedException e2) {
 					e2.printStackTrace();
 				}
 				cnt ++;
 				break;
 			case 19:
 				try {
 					s.setAlert();
 				} catch (IOException e2) {
 					e2.printStackTrace();
 				}
 				// setAlert and confSid sit in separate try blocks, so a failure in setAlert does
 				// not stop confSid from running.
 				try {
 					s.confSid();
 				} catch (IOException e2) {
 					e2.printStackTrace();
 				}
 				cnt++;
 				break;
 				
 			case 20:
 				try {
 					c.confSnort01();
 					c.confSnort02();
 					s.testSnortLocalRules();
               		cnt ++;
 				
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
 					e1.printStackTrace();
 				}
 				break;
 			// Starts the Open thread, which runs Snort and streams its output to the window while
 			// later clicks go on; a Thread can be started only once, and advancing cnt here means
 			// this case is never reached again.
 			case 21:
 				open.start();
 				cnt ++;
 				break;
 			case 22:
 				try {
 					s.confInit();
 					cnt ++;
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
 					e1.printStackTrace();
 				}
 				break;
 			case 23:
 				try {
 					// interrupt only sets the thread's flag; Open checks it between output lines,
 					// so reading stops at the next line received, and installSQL starts without
 					// waiting for that.
 					open.interrupt();
 					s.installSQL();
 					cnt ++;
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
 			// Steps 24 and 31 run no command and only move the counter, so each costs one extra
 			// click.
 			case 24:
 				cnt ++;
 				break;
 			case 25:
 				try {
 					dw.downloadBarnyard2();
 					s.setBoolDB();
 					cnt ++;
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
 			case 26:
 				try {
 					s.linkSimb();
 					cnt ++;
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
 			case 27:
 				try {
 					s.confBar();
 					s.confBar2();
 					cnt ++;
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
 			case 28:
 				try {
 					s.showVersionBar();
					cnt ++;

 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
 			case 29:
 				try {
 					s.setOutputBar();
 					p.confPerm();
 	 				p.confPerm2();
 	 				p.confPerm3();
 					p.confPerm4();
 					p.confPerm5();
 					cnt ++;
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
 			case 30:
 				try {
 					dat.openMysql();
 					cnt ++;
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
 			case 31:
				cnt ++;
 				break;
 			case 32:
 				try {
 					s.execSnort();
 					cnt ++;
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
 			case 33:
 				try {
 					s.execBarnyard();
					cnt ++;
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
			case 34: 
 				try {
 					dat.openMysql2();
 					cnt ++;
 				} catch (IOException e1) {
 					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
 				break;
 			// Reached once cnt passes 34; cnt is no longer changed, so every later click only
 			// appends this message.
 			default:
 				s.txt.append("Impossibile proseguire..\n");
 				break;
 			
 			}
 		}
 	});	
     

	}
}
