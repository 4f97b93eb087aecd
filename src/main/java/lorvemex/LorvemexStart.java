package lorvemex;

import java.awt.EventQueue;

import valroVia.LorvemexGUI;

public class LorvemexStart {
	public static void main(String args[]) {

        // Create the global instances of A, S and H, then show the GUI
        new A();
        new S();
        new H();
        

       // Swing components must be created on the event dispatch thread.
       EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() { new LorvemexGUI().setVisible(true); }
       });
    }
}
