/*
 * Writes the model state kept in the static fields of S to an Excel .xls workbook with the jxl
 * library, and offers a frame of check boxes to choose the target file. The constructor loads up
 * to five earlier save paths from user preferences into 1-based arrays and into S.modelfile, then
 * builds the boxes, whose labels come from those paths. Picking a box calls saveExcel, which
 * writes either one file-sequence sheet or seven model sheets depending on S.sequence, and
 * disposes the frame once the workbook is written. A path newly chosen through the file dialog is
 * added to the stored history, which the next constructed frame reads back.
 */
package valroVia;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import lorvemex.A;
import lorvemex.Convert;
import lorvemex.S;

/**
 * Save and retrieve model data in Excel format files.
 */
public class SaveModel extends JFrame {
    /* row offset applied by writeEntry and writeEntryInt */
    int startrow=2;

    /**
     * Number of history entries loaded or stored; it is static, so every instance shares it, and
     * each constructor resets it to zero before counting.
     */
    static int savedfiles;
    Preferences prefs = Preferences.userNodeForPackage(this.getClass());
    /**
     * Maximum history length; the arrays below are sized Nmaxsave + 1 so that entries use indices
     * 1 to 5 and index 0 stays unused.
     */
    int Nmaxsave = 5;
    /**
     * Stored paths, their preference keys and their absolute paths for the labels all share the
     * same 1-based slot index.
     */
    String[] filestname = new String[Nmaxsave + 1];
    String[] savekey = new String[Nmaxsave + 1];
    String[] pathstring = new String[Nmaxsave + 1];
    /**
     * Last file picked in the dialog; null after a cancel.
     */
    File newfile;

    /**
     * Display pattern with up to ten digits after the decimal point, so model values aren't shown
     * cut to a few places; tendpsFormat attaches it to number cells.
     */
    NumberFormat tendps = new NumberFormat("#.##########");
    WritableCellFormat tendpsFormat = new WritableCellFormat(tendps);

    /** Creates new form SaveModel */
    public SaveModel() {
        // Counting restarts from zero because the field is static and an earlier frame may have
        // left it set.
        savedfiles = 0;

        // Keys are SaveDir1 to SaveDir5, one per slot.
        for (int i = 1; i <= Nmaxsave; i++) {
            savekey[i] = "SaveDir" + i;
        }
        /* get the saved history */
        for (int i = 1; i <= Nmaxsave; i++) {
            // The history is read as contiguous: the first empty or absent key ends the scan, so
            // with SaveDir1 and SaveDir2 set and SaveDir3 empty, savedfiles becomes 2 even if
            // SaveDir4 holds a path.
            filestname[i] = prefs.get(savekey[i], "");
            if (filestname[i].compareTo("") == 0) {
                break;
            }
            savedfiles++;
            // S.modelfile shares the 1-based index with the history, and the recentFileBox1..5
            // handlers save to S.modelfile[1..5].
            S.modelfile[i] = new File(filestname[i]);
            pathstring[i] = S.modelfile[i].getAbsolutePath();
            System.out.println("savekey[i] = " + savekey[i] + "  file name = " + S.modelfile[i].getAbsolutePath());
        }
        // initComponents runs last because the check box labels are read from pathstring; slots
        // past savedfiles are still null there.
        initComponents();
    }

    /**
     * Writes one organ row of the standard-parameter sheet: the name in column A, then weight,
     * perfusion and capillary permeability in columns B to D. Unlike writeEntry, row is used as
     * given, with no startrow offset.
     */
    private void writeParameterRow(WritableSheet sheet, int row, String organ, double wt,
            double flow, double ps) throws WriteException {
        Label label;

        label = new Label(0, row, organ);
        sheet.addCell(label);

        jxl.write.Number number = new jxl.write.Number(1, row, wt, tendpsFormat);
        sheet.addCell(number);

        number = new jxl.write.Number(2, row, flow, tendpsFormat);
        sheet.addCell(number);

        number = new jxl.write.Number(3, row, ps, tendpsFormat);
        sheet.addCell(number);
    }

    /**
     * Writes a label in the given column and its value in the next one, shifting row down by
     * startrow; callers pass -2 or -1 to reach sheet rows 0 and 1, and writeEntry(sheet, 0, 16,
     * ...) lands on sheet row 18 in columns A and B.
     */
    private void writeEntry(WritableSheet sheet, int column, int row, String name,
            double value) throws WriteException {
        Label label;
        jxl.write.Number number;

        row = row + startrow;

        label = new Label(column, row, name);
        sheet.addCell(label);

        number = new jxl.write.Number(column + 1, row, value, tendpsFormat);
        sheet.addCell(number);
    }

    /**
     * Same layout as writeEntry, but the integer is written without tendpsFormat, so counts and
     * codes keep the default number format.
     */
    private void writeEntryInt(WritableSheet sheet, int column, int row, String name,
            int value) throws WriteException {
        Label label;
        jxl.write.Number number;

        row = row + startrow;

        label = new Label(column, row, name);
        sheet.addCell(label);

        number = new jxl.write.Number(column + 1, row, value);
        sheet.addCell(number);
    }
    /** Returns false, with the frame left open, when the file can't be written. */
    public boolean saveExcel(File file) {
        Label label;
        jxl.write.Number number;
        WritableWorkbook workbook = null;

        // S.sequence selects the layout: a list of model files with end times, or the full model
        // across seven sheets.
        if (S.sequence) {
            try {
                // A null file returns false before any workbook is created, so no message is shown
                // and failed is never reached with a null path.
                if (file == null) {
                    return false;
                }
                System.out.println(" file = " + file);
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                setCursor(Cursor.getDefaultCursor());
                workbook = Workbook.createWorkbook(file);
                // Sheet index 0 puts this sheet first in the workbook.
                WritableSheet sheet = workbook.createSheet("File Sequence" + "  Time Dependent", 0);
                label = new Label(0, 0, S.comment);
                sheet.addCell(label);

                // Row 1 holds the count, which is also the number of entries read from
                // S.sequencefile and S.endtime below.
                label = new Label(0, 1, "Number of files");
                sheet.addCell(label);
                number = new jxl.write.Number(1, 1, S.nsequence);
                sheet.addCell(number);

                label = new Label(0, 2, "File Name (Complete Path");
                sheet.addCell(label);
                label = new Label(1, 2, "End Time (min)");
                sheet.addCell(label);
                // Entries start on row 3, under the comment, count and header rows; with nsequence
                // 2 they fill rows 3 and 4.
                for (int i = 0; i < S.nsequence; i++) {
                    label = new Label(0, i + 3, S.sequencefile[i]);
                    sheet.addCell(label);
                    number = new jxl.write.Number(1, i + 3, S.endtime[i], tendpsFormat);
                    sheet.addCell(number);
                }

                workbook.write();
                workbook.close();
            } catch (WriteException ex) {
                return failed(file, workbook, ex);
            } catch (IOException ex) {
                return failed(file, workbook, ex);
            }
        } else {
            try {
                if (file == null) {
                    return false;
                }
                System.out.println(" file = " + file);
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                setCursor(Cursor.getDefaultCursor());
                workbook = Workbook.createWorkbook(file);
                // Sheet indexes 0 to 6 set the tab order of the seven sheets written in this
                // branch.
                WritableSheet sheet = workbook.createSheet("Model Par", 0);
                label = new Label(0, 0, S.comment);
                sheet.addCell(label);

                label = new Label(0, 1, "MODEL PARAMETERS");
                sheet.addCell(label);
                // With startrow 2, parameter rows 0 to 18 land on sheet rows 2 to 20, below the
                // comment on row 0 and the title on row 1.
                writeEntry(sheet, 0, 0, "Weight (kg)", S.Wtot);

                writeEntry(sheet, 0, 1, "Fat fract", S.Fat);

                // Organ-specific values are taken from per-organ arrays at the organ indexes held
                // in S, such as S.liver and S.kidney.
                writeEntry(sheet, 0, 2, "Liver Clr (fraction cleared)", S.abs_clr[S.liver]);

                writeEntry(sheet, 0, 3, "Liver Vm or intrinsic clr", S.Vm[S.liver]);

                writeEntry(sheet, 0, 4, "Liver Km (amount unit/liter)", S.Km[S.liver]);

                writeEntry(sheet, 0, 5, "Kidney Clr (fraction cleared", S.abs_clr[S.kidney]);

                writeEntry(sheet, 0, 6, "Extracell Space (1=standard value)", S.mecf);

                writeEntry(sheet, 0, 7, "Plasma fr. free", S.freepl);

                writeEntry(sheet, 0, 8, "Mus. Cap. Perm. (1=flow limited)", S.fclear[S.muscle]);

                writeEntry(sheet, 0, 9, "Kbair - blood/air partition", S.Kbair);

                writeEntry(sheet, 0, 10, "Kwair - water/air partition", S.Kwair);

                writeEntry(sheet, 0, 11, "Kfwat - fat/water partition", S.Kfwat);

                writeEntry(sheet, 0, 12, "Alv. Vent -Standard Human (lit/min)", S.stAlvent);

                writeEntry(sheet, 0, 13, "Alv. Vol - Standard Human (liters)", S.stValv);

                writeEntry(sheet, 0, 14, "Lung perf. Std. Dev. (1=standard value)", S.multsig_f);

                writeEntry(sheet, 0, 15, "Lung flow Std. Dev.(1=standard value)", S.multsig_v);

                writeEntry(sheet, 0, 16, "Blood/Plasma ratio", S.rblpl);

                // The amount unit is text, so it is written directly at 17 + startrow, sheet row
                // 19, keeping the same label and value columns that writeEntry uses.
                label = new Label(0, 17 + startrow, "Amount Unit");
                sheet.addCell(label);
                label = new Label(1, 17 + startrow, S.cunit);
                sheet.addCell(label);

                writeEntry(sheet, 0, 18, "Blood fat fr", S.stklipvein);

                sheet = workbook.createSheet("Input", 1);
                label = new Label(0, 0, "INPUT DATA AND REGIMEN");
                sheet.addCell(label);
                // Row -1 plus startrow puts the input count on sheet row 1; it goes through
                // writeEntry, so tendpsFormat applies.
                writeEntry(sheet, 0, -1, "N inputs", S.ninput);

                label = new Label(0, 2, "Amount unit (e.g. millimoles)");
                sheet.addCell(label);
                label = new Label(1, 2, S.cunit);
                sheet.addCell(label);

                int irow;
                label = new Label(0, 3, "Input #");
                sheet.addCell(label);
                label = new Label(1, 3, "Type:(1= constant; 2= exponential");
                sheet.addCell(label);
                label = new Label(2, 3, "Amount - or(for inhaled) inspired fraction");
                sheet.addCell(label);
                label = new Label(3, 3, "Start (min)");
                sheet.addCell(label);
                label = new Label(4, 3, "End (min)");
                sheet.addCell(label);
                label = new Label(5, 3, "N (Hill eq.)");
                sheet.addCell(label);
                label = new Label(6, 3, "Site: 0=vein, 1=art; 2=GI;9=lung");
                sheet.addCell(label);
                // Input rows start at sheet row 4 and S.finput is read from index 1, so input
                // number n lands on row n + 3.
                irow = 4;
                for (int i = 0; i < S.ninput; i++) {
                    jxl.write.Number number1 = new jxl.write.Number(0, irow + i, i + 1);
                    sheet.addCell(number1);

                    number1 = new jxl.write.Number(1, irow + i, S.finput[i + 1].type);
                    sheet.addCell(number1);

                    // For inputs not at the lung and not of type 3, the stored rate is turned back
                    // into a total amount: type 1 multiplies by its duration, so rate 2 from 10 to
                    // 30 min gives 40, while other types multiply by tend alone. Lung inputs and
                    // type 3 write the rate as stored, which the header calls the inspired
                    // fraction for inhaled input.
                    if ((S.finput[i + 1].organ != S.lung) && S.finput[i + 1].type != 3) {
                        if (S.finput[i + 1].type == 1) {
                            number1 = new jxl.write.Number(2, irow + i,
                                    S.finput[i + 1].rate * (S.finput[i + 1].tend - S.finput[i + 1].tbeg),
                                    tendpsFormat);
                            sheet.addCell(number1);
                        } else {
                            number1 = new jxl.write.Number(2, irow + i,
                                    S.finput[i + 1].rate * S.finput[i + 1].tend,
                                    tendpsFormat);
                            sheet.addCell(number1);
                        }
                    } else {
                        number1 = new jxl.write.Number(2, irow + i,
                                S.finput[i + 1].rate,
                                tendpsFormat);
                        sheet.addCell(number1);

                    }
                    // A start of exactly zero is written without tendpsFormat; any other start
                    // uses it.
                    if (S.finput[i + 1].tbeg == 0.0) {
                        number1 = new jxl.write.Number(3, irow + i,
                                0.0);
                    } else {
                        number1 = new jxl.write.Number(3, irow + i,
                                S.finput[i + 1].tbeg,
                                tendpsFormat);
                    }
                    sheet.addCell(number1);

                    number1 = new jxl.write.Number(4, irow + i,
                            S.finput[i + 1].tend,
                            tendpsFormat);
                    sheet.addCell(number1);

                    number1 = new jxl.write.Number(5, irow + i,
                            S.finput[i + 1].hn);
                    sheet.addCell(number1);

                    number1 = new jxl.write.Number(6, irow + i,
                            S.finput[i + 1].organ);
                    sheet.addCell(number1);

                }

/* plot parameter sheet */
                sheet = workbook.createSheet("Plot", 2);
                label = new Label(0, 0, "Plot Data");
                sheet.addCell(label);

                writeEntry(sheet, 0, -1, "Start time (min)", S.modelplot.mstart);

                writeEntry(sheet, 0, 0, "End time (min)", S.modelplot.mend);

                writeEntryInt(sheet, 0, 1, "N Exp. Data Sets", S.ndataplot);

                writeEntryInt(sheet, 0, 2, "N Organ model plots", S.modelplot.nplots);

                writeEntryInt(sheet, 0, 3, "Organ number that model error is calculated for", S.minorgan);

                writeEntryInt(sheet, 0, 4, "Error function (1= square error;  2 = absolute error)", S.errfunc);

                writeEntry(sheet, 0, 5, "Error weight = fraction of average experimental valule", S.wterr);

                label = new Label(0, 8, "Organ #");
                sheet.addCell(label);

                label = new Label(1, 8, "Conc. Unit: 1=Amount/kg; 2=Amount/liter; 3=Amount/liter tiss. wat.; 4 = Amount/liter plasma (blood only); 5 = Free conc/liter; 6 = partial pressure; for lung = alveolar");
                sheet.addCell(label);

                // One row per model plot from row 9: the organ number in column A and its
                // concentration-unit code in column B.
                int rownum = 9;

                for (int i = 0; i < S.modelplot.nplots; i++) {
                        int organnum = S.modelplot.icomp[i];
                        jxl.write.Number number1 = new jxl.write.Number(0, rownum + i, organnum);
                        sheet.addCell(number1);

                            /* plasma or blood: use the vein's unit */
                            if ((organnum == S.artery) || (organnum == (S.armname))) {
                                int iorgan = S.vein;
                                number1 = new jxl.write.Number(1, rownum + i, S.concunit[iorgan]);
                                sheet.addCell(number1);
                            }  else {
                                number1 = new jxl.write.Number(1, rownum + i, S.concunit[organnum]);
                                sheet.addCell(number1);
                            }
                }

/*   data 1  sheet */

                sheet = workbook.createSheet("Exp. Data 1", 3);

                // Row -2 plus startrow is sheet row 0, so the point count sits above the header on
                // row 1 and points run from row 2; S.experData[0] holds the first set, with time
                // at [i][0] and concentration at [i][1].
                writeEntry(sheet, 0, -2, "# data pts", S.ndatapts[0]);
                label = new Label(0, 1, "Time (min)");
                sheet.addCell(label);
                label = new Label(1, 1, "Concentration");
                sheet.addCell(label);
                for (int i = 0; i < S.ndatapts[0]; i++) {
                    jxl.write.Number number1 = new jxl.write.Number(0, 2 + i, S.experData[0][i][0] , tendpsFormat);
                    sheet.addCell(number1);
                    number1 = new jxl.write.Number(1, 2 + i, S.experData[0][i][1], tendpsFormat);
                    sheet.addCell(number1);
                }
/* second data */
                sheet = workbook.createSheet("Exp. Data 2", 4);

                // Same layout as the first set, read from index 1 of S.ndatapts and S.experData.
                writeEntry(sheet, 0, -2, "# data pts", S.ndatapts[1]);
                label = new Label(0, 1, "Time (min)");
                sheet.addCell(label);
                label = new Label(1, 1, "Concentration");
                sheet.addCell(label);
                for (int i = 0; i < S.ndatapts[1]; i++) {
                    jxl.write.Number number1 = new jxl.write.Number(0, 2 + i, S.experData[1][i][0] , tendpsFormat);
                    sheet.addCell(number1);
                    number1 = new jxl.write.Number(1, 2 + i, S.experData[1][i][1] , tendpsFormat);
                    sheet.addCell(number1);
                }
                /* standard organ parameters */
                int row = 4;
                sheet = workbook.createSheet("Standard Parameters", 5);
                label = new Label(0, 0, "Note: these are the organ parameters for the 'Standard Human' - 70 kg, 21% fat ");
                sheet.addCell(label);
                label = new Label(0, 1, " The organ weights are adjust for the subjects actual weight and fraction fat");
                sheet.addCell(label);
                label = new Label(0, 2, " The weight of the organ 'other' cannot be set independently. It is adjusted to give the correct total body weight");
                sheet.addCell(label);
                // writeEntry adds startrow, so row 1 here is sheet row 3, between the three note
                // rows and the header.
                writeEntry(sheet, 0,1, "Bone weight", S.bonewt);
                label = new Label(0, 4, "Organ");
                sheet.addCell(label);
                label = new Label(1, 4, "Weight (kg)");
                sheet.addCell(label);
                label = new Label(2, 4, "Perfusion (lit/kg)");
                sheet.addCell(label);
                label = new Label(3, 4, "Capillary perm = fraction equilibrates (1=flow limited, 0 = impermeable)");
                sheet.addCell(label);
                // The loop runs from 0 to A.MAXORGAN + 1 inclusive, giving A.MAXORGAN + 2 organ
                // rows named by Convert.conv_inttoname.
                for (int i = 0; i <= A.MAXORGAN+1; i++) {
                    writeParameterRow(sheet, row + 1 + i, Convert.conv_inttoname(i),S.stWt[i],S.F[i],S.fclear[i]);
                    
                }
/* partition sheet  */
                 sheet = workbook.createSheet("Tissue plasma partition", 6);

                 // Free plasma fraction goes on row 0 and the header on row 1; writeEntry row i
                 // maps to sheet row i + 2, so organ 0 sits right under the header.
                 writeEntry(sheet, 0,-2, "free plasma fr", S.freepl);
                label = new Label(0,1, "Organ");
                sheet.addCell(label);
                label = new Label(1,1, "Tissue/plasma");
                sheet.addCell(label);
                
                for (int i = 0; i <= A.MAXORGAN+1; i++) {
                    writeEntry(sheet, 0,i, Convert.conv_inttoname(i),S.ktiss[i]);
                    
                }
                // write emits every sheet added above and close finishes the workbook; an
                // exception from either goes to failed.
                workbook.write();
                workbook.close();
            } catch (WriteException ex) {
                return failed(file, workbook, ex);
            } catch (IOException ex) {
                return failed(file, workbook, ex);
            }
        }
        // Disposal follows both branches once the workbook is written. A null file or a failed
        // write returns earlier, so the frame stays open.
        dispose();
        return true;
    }

    /** Logs a failed save, closes what was opened of the workbook and tells the user. */
    private boolean failed(File file, WritableWorkbook workbook, Exception ex) {
        // The failure is logged at SEVERE under the logger named for LorvemexGUI.
        Logger.getLogger(LorvemexGUI.class.getName()).log(Level.SEVERE, null, ex);
        // workbook is still null when createWorkbook itself threw, so then there is nothing to
        // close.
        if (workbook != null) {
            try {
                workbook.close();
            } catch (Exception closeex) {
                // the first error is the one reported
            }
        }
        // file is non-null here, because saveExcel returns before creating a workbook when file is
        // null.
        JOptionPane.showMessageDialog(this, "Can't save " + file.getPath() + ": " + ex.getMessage(), "Save model",
                JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * Shows an open dialog with the .xls filter set and returns the selected file, or null when
     * the dialog is not approved.
     */
    private File chooseExcelFile() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new XLSFilter());
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile();
        } else {
            return null;
        }
    }

    private static class XLSFilter extends FileFilter {

        @Override
        public boolean accept(File f) {
            // Directories stay visible so the user can navigate; the suffix check is
            // case-sensitive, so a path ending in .XLS is not accepted by this filter.
            return f.isDirectory() || f.getAbsolutePath().endsWith(".xls");
        }

        @Override
        public String getDescription() {
            return "Excel spreadsheet XLS files";
        }
    }

    /**
     * Presents a jxl sheet through the Swing TableModel interface: row and column counts come from
     * the sheet, each cell is returned as its text contents, and setValueAt and the listener
     * methods have empty bodies.
     */
    private static class SheetTableModel implements TableModel {
        private Sheet sheet;
        public SheetTableModel(Sheet sheet) {
            this.sheet = sheet;
        }
        public int getRowCount() {
            return sheet.getRows();
        }
        public int getColumnCount() {
            return sheet.getColumns();
        }
        /**
         * Builds spreadsheet-style letters in bijective base 26: 0 gives A and 25 gives Z, while
         * 27 gives B, then moves to 27 / 26 - 1 = 0 and prepends A for AB; subtracting one after
         * each division is what skips a zero digit.
         */
        public String getColumnName(int column) {
            String result = "";
            for (; column >= 0; column = (column / 26) - 1) {
                result = ((char) ((column % 26) + 'A')) + result;
            }
            return result;
        }
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return true;
        }
        /**
         * getCell takes the column first and the row second, the reverse of the TableModel
         * argument order.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            Cell cell = sheet.getCell(columnIndex, rowIndex);
            return cell.getContents();
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        }
        public void addTableModelListener(TableModelListener l) {
        }
        public void removeTableModelListener(TableModelListener l) {
        }
    }

    /**
     * Builds the six check boxes and a vertical GroupLayout; each box's listener forwards to its
     * own handler, and the five recent-file boxes are labelled from pathstring[1] to
     * pathstring[5].
     */
    private void initComponents() {
        selectFileBox = new JCheckBox();
        recentFileBox1 = new JCheckBox();
        recentFileBox2 = new JCheckBox();
        recentFileBox3 = new JCheckBox();
        recentFileBox4 = new JCheckBox();
        recentFileBox5 = new JCheckBox();

        // Closing the window disposes only this frame, as a successful save also does.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Menu");

        selectFileBox.setText("Select or Create File");
        selectFileBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                selectFileBoxActionPerformed(evt);
            }
        });

        recentFileBox1.setText(pathstring[1]);
        recentFileBox1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                recentFileBox1ActionPerformed(evt);
            }
        });

        recentFileBox2.setText(pathstring[2]);
        recentFileBox2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                recentFileBox2ActionPerformed(evt);
            }
        });

        recentFileBox3.setText(pathstring[3]);
        recentFileBox3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                recentFileBox3ActionPerformed(evt);
            }
        });

        recentFileBox4.setText(pathstring[4]);
        recentFileBox4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                recentFileBox4ActionPerformed(evt);
            }
        });

        recentFileBox5.setText(pathstring[5]);
        recentFileBox5.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                recentFileBox5ActionPerformed(evt);
            }
        });

        // Horizontally all boxes share one leading-aligned column; vertically they stack in order
        // with gaps taken from LayoutStyle.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(selectFileBox).addComponent(recentFileBox1).addComponent(recentFileBox2).addComponent(recentFileBox3).addComponent(recentFileBox4).addComponent(recentFileBox5)).addContainerGap(277, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(selectFileBox).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(recentFileBox1).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(recentFileBox2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(recentFileBox3).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(recentFileBox4).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(recentFileBox5).addContainerGap(66, Short.MAX_VALUE)));

        pack();
    }

    /**
     * A cancelled dialog returns here, leaving the history and files untouched.
     */
    private void selectFileBoxActionPerformed(ActionEvent evt) {
        newfile = chooseExcelFile();
        if (newfile == null) {
            return;
        }
        // The save happens before the history check. A path already in the history is saved but
        // not added again, and a failed save is not added.
        if (!saveExcel(newfile)) {
            return;
        }
        String filestring = newfile.getAbsolutePath();
        // Duplicates are found by exact comparison of absolute paths against the entries loaded at
        // construction.
        for (int i = 1; i <= savedfiles; i++) {
            if (filestring.compareTo(filestname[i]) == 0) {
                return;
            }
        }
          // A full history drops slot 1 and shifts the rest down one key: with A to E stored,
          // saving F stores B, C, D, E, F. Only the preferences change here; the arrays and labels
          // are read again by the next constructed frame.
          if (savedfiles == Nmaxsave) {
            for (int j = 1; j < savedfiles; j++) {
                prefs.put(savekey[j], filestname[j+1]);
            }
            prefs.put(savekey[Nmaxsave], filestring);
        } else {
            // Otherwise the path takes the next free key, so with two entries stored it goes to
            // SaveDir3.
            savedfiles++;
            prefs.put(savekey[savedfiles], filestring);
        }
    }

    /**
     * Each recent-file box saves straight to the matching S.modelfile slot without a dialog,
     * reusing the index the constructor loaded.
     */
    private void recentFileBox1ActionPerformed(ActionEvent evt) {
        saveExcel(S.modelfile[1]);
    }

    private void recentFileBox2ActionPerformed(ActionEvent evt) {
        saveExcel(S.modelfile[2]);
    }

    private void recentFileBox3ActionPerformed(ActionEvent evt) {
        saveExcel(S.modelfile[3]);
    }

    private void recentFileBox4ActionPerformed(ActionEvent evt) {
        saveExcel(S.modelfile[4]);
    }

    private void recentFileBox5ActionPerformed(ActionEvent evt) {
        saveExcel(S.modelfile[5]);
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is built and shown on the Swing event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new SaveModel().setVisible(true);
            }
        });
    }

    /**
     * Returns the first sheet of the workbook at file, or null when the workbook can't be opened
     * or has no sheets.
     */
    private Sheet readExcelSheet(File file) {
        System.out.println("Reading excel sheet " + file);
        Workbook wbk;
        try {
            wbk = Workbook.getWorkbook(file);
        } catch (Exception ex) {
            new JOptionPane("Can't read excel file " + file.getPath(), JOptionPane.ERROR_MESSAGE);
            return null;
        }
        if (wbk.getNumberOfSheets() <= 0) {
            new JOptionPane("Excel file doesn't have any sheets.", JOptionPane.ERROR_MESSAGE);
            return null;
        } else {
            return (wbk.getSheet(0));
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox selectFileBox;
    private JCheckBox recentFileBox1;
    private JCheckBox recentFileBox2;
    private JCheckBox recentFileBox3;
    private JCheckBox recentFileBox4;
    private JCheckBox recentFileBox5;
    // End of variables declaration//GEN-END:variables
}
