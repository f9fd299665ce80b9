/*
 * Creates the Snort directories under /etc/snort, /var/log/snort and /usr/local/lib, empty rule
 * and map files inside them, and two files in the user's Scrivania folder. Each public method runs
 * one mkdir or touch through bash, under sudo -S with a password line on stdin except createDir13
 * and createDir14, which run as the current user; stdout then stderr go to s.txt, waitFor runs,
 * and a closing message is added. mkdir has no -p, so createDir must precede the other /etc/snort
 * steps, createDir2 must precede createDir3 and createDir9, createDir3 must precede createDir7 and
 * createDir8, and createDir11 must precede createDir12.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class Directory {
    /**
     * Start given to the constructor; only its txt and utente are used here.
     */
    Start s;
    
    public Directory(Start st) throws IOException, InterruptedException{
        s = st;
    }
    
    /**
     * Same quoting as in Configure: the user name becomes one single-quoted bash word, so ab'c
     * turns into 'ab'\''c'.
     */
    private static String shellQuote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }
    
    /**
     * Creates /etc/snort, the parent of every later /etc/snort step here and of the copies into
     * /etc/snort made by Configure.
     */
    public void createDir() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        // Without -p, mkdir fails when /etc/snort already exists, so a second run changes nothing
        // and leaves a File exists error in s.txt.
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"mkdir /etc/snort" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        // Autoflush makes println send the password to sudo immediately, before the read loop
        // below starts waiting on output.
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        // Reads until the child closes stdout at exit; mkdir normally prints nothing, so this loop
        // mostly just waits.
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        // sudo -S writes its password prompt to stderr, so the prompt and any mkdir failure show
        // up here, after any stdout lines.
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        // Appended even when mkdir failed; only the stderr lines above reveal a failure.
        s.txt.append("Directory create\n");
    }
    
    /**
     * Creates /etc/snort/rules; without createDir's /etc/snort, mkdir reports that the parent is
     * missing.
     */
    public void createDir2() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"mkdir /etc/snort/rules" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * Creates /etc/snort/rules/iplists, the folder createDir7 and createDir8 write into; needs
     * createDir2 first.
     */
    public void createDir3() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"mkdir /etc/snort/rules/iplists" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
        
    }
    
    /**
     * Creates /etc/snort/preproc_rules directly under /etc/snort, so only createDir has to precede
     * it.
     */
    public void createDir4() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"mkdir /etc/snort/preproc_rules" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * Creates /usr/local/lib/snort_dynamicrules, the one directory here outside /etc/snort and
     * /var/log; it depends on no other step here but still fails if already present.
     */
    public void createDir5() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"mkdir /usr/local/lib/snort_dynamicrules" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * Creates /etc/snort/so_rules, another direct child of /etc/snort.
     */
    public void createDir6() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"mkdir /etc/snort/so_rules" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * touch as root creates an empty black_list.rules in iplists or, if it exists, only updates
     * its timestamp, so repeated runs keep its contents; it fails if createDir3 has not made
     * iplists.
     */
    public void createDir7() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"touch /etc/snort/rules/iplists/black_list.rules" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * Same as createDir7 for white_list.rules.
     */
    public void createDir8() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"touch /etc/snort/rules/iplists/white_list.rules" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * Makes an empty /etc/snort/rules/local.rules, which Configure.confSnort01 overwrites when it
     * copies the user's local.rules; needs createDir2 first.
     */
    public void createDir9() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"touch /etc/snort/rules/local.rules" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * Makes an empty /etc/snort/sid-msg.map, the name Configure.confSnort02 writes sid.map to.
     */
    public void createDir10() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"touch /etc/snort/sid-msg.map" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * Creates /var/log/snort, required before createDir12 can add archived_logs beneath it.
     */
    public void createDir11() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"mkdir /var/log/snort" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * Creates /var/log/snort/archived_logs; mkdir fails with No such file or directory if
     * createDir11 has not run.
     */
    public void createDir12() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"mkdir /var/log/snort/archived_logs" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        PrintWriter pw = new PrintWriter(pb2.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * Runs without sudo, as the current user, so no password is written; it creates the
     * local.rules source that Configure.confSnort01 copies, and touch keeps any contents already
     * there.
     */
    public void createDir13() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        // touch does not create parent folders, so the Scrivania folder under that home must
        // already exist or the error lands in s.txt.
        String[] cmd2 = { "/bin/bash", "-c", "touch /home/"+shellQuote(s.utente)+"/Scrivania/local.rules" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);

        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
    
    /**
     * Same as createDir13 for sid.map, the source Configure.confSnort02 copies.
     */
    public void createDir14() throws IOException, InterruptedException{
        s.txt.append("Create directory per snort..\n");
        System.out.println("creazione directory per snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "touch /home/"+shellQuote(s.utente)+"/Scrivania/sid.map" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);

        // Drained the same way as the sudo methods, though touch prints nothing unless the path
        // cannot be created.
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        
        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        pb2.waitFor();
        
        s.txt.append("Directory create\n");
    }
}
