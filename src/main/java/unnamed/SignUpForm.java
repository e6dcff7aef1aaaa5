/*
 * Builds a sign-up screen: a header, a grid of hint labels and three edit fields for name, email
 * and mobile, and a notice, with focus chained through the fields. submit checks the fields in a
 * fixed order, showing an Alert and focusing the first field that fails. When all pass, it
 * replaces spaces in the name with underscores and sends the encoded values as a query to the
 * "Sign Up" feature URL. It then reads the whole response and takes the text between UID tags. It
 * stores the parsed id and the email as two records in a named record store and shows the home
 * page. onSuccess scrolls the form to the reporting component.
 */
package unnamed;

import com.peltalio.ui.Bollywoodji;
import com.flurry.agent.WrappedHttpConnection;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

public final class SignUpForm extends Container implements OutcomeListener
{
    private EditField nameField;
    private EditField emailField;
    private EditField mobileField;
    
    public SignUpForm() {
        super();
        this.getStyle().setPadding(2, 2, 2, 2);
        this.getStyle().setBorder(null);
        this.setScrollable(true);
        this.setLayout(new GridLayout(2));
        final ErrorMessage header = new ErrorMessage("Pls. sign up to use Bollywoodji for free");
        // Displays narrower than 250 pixels get header font size 1.
        if (Platform.getInstance().getDisplayWidth() < 250) {
            header.setFontSize(1);
        }
        header.setWrapText(false);
        header.setFocusable(false);
        header.getStyle().setBorder(null);
        header.getStyle().setTransparency(0);
        header.getStyle().setFgColor(16777215);
        this.addComponent(header);
        final Container container = new Container(new GridLayout(2));
        container.setScrollable(true);
        container.getStyle().setBorder(Border.createDefault());
        this.nameField = new EditField("");
        this.nameField.getStyle().setTransparency(99);
        this.nameField.getStyle().setFgColor(0);
        this.nameField.getStyle().setBgColor(16777215);
        this.nameField.getStyle().setBorder(null);
        this.nameField.setListener(this);
        this.emailField = new EditField("");
        this.emailField.getStyle().setTransparency(99);
        this.emailField.getStyle().setFgColor(0);
        this.emailField.getStyle().setBgColor(16777215);
        this.emailField.getStyle().setBorder(null);
        this.emailField.setListener(this);
        final Component2 spacer = new MenuTitle();
        spacer.getStyle().setBorder(null);
        spacer.getStyle().setTransparency(0);
        spacer.getStyle().setFgColor(0);
        this.mobileField = new EditField("");
        this.mobileField.setInputMode("123");
        this.mobileField.getStyle().setTransparency(99);
        this.mobileField.getStyle().setFgColor(0);
        this.mobileField.getStyle().setBgColor(16777215);
        this.mobileField.getStyle().setBorder(null);
        this.mobileField.setListener(this);
        // One style instance is built here and passed to all four hint labels.
        final BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setBgColor(16777215);
        backgroundStyle.setTransparency(40);
        backgroundStyle.setFgColor(0);
        final MenuTitle nameHint = new MenuTitle("Enter Name");
        final MenuTitle emailHint = new MenuTitle("Enter Email Id");
        final MenuTitle emailExample = new MenuTitle("e.g. abc@mail.example");
        final MenuTitle mobileHint = new MenuTitle("Enter Mobile no");
        nameHint.setStyle(backgroundStyle);
        emailHint.setStyle(backgroundStyle);
        emailExample.setStyle(backgroundStyle);
        mobileHint.setStyle(backgroundStyle);
        container.addComponent(nameHint);
        container.addComponent(this.nameField);
        container.addComponent(emailHint);
        container.addComponent(this.emailField);
        container.addComponent(emailExample);
        container.addComponent(mobileHint);
        container.addComponent(this.mobileField);
        this.addComponent(container);
        final Component2 notice = new MenuTitle("We dont share info with 3rd parties");
        notice.getStyle().setFgColor(0);
        notice.getStyle().setTransparency(0);
        notice.getStyle().setFont(Bollywoodji.smallFont);
        notice.setFocusable(false);
        this.addComponent(notice);
        // Next links run name, email, mobile and previous links run back, with mobile marked as
        // the last field.
        this.nameField.setNextFocus(this.emailField);
        this.emailField.setNextFocus(this.mobileField);
        this.mobileField.setPreviousFocus(this.emailField);
        this.emailField.setPreviousFocus(this.nameField);
        this.mobileField.setLastField(true);
    }
    
    @Override
    public final void onSuccess(final Component2 component) {
        this.scrollTo(component);
    }
    
    @Override
    public final void onFailure(final Component2 component) {
    }
    
    public final void submit() {
        // Only the innermost branch, reached when every check passes, sets this to true.
        boolean valid = false;
        if (this.nameField.getText() != null && this.nameField.getText().length() > 0) {
            if (this.mobileField.getText() != null && this.mobileField.getText().length() > 0) {
                if (this.emailField.getText() != null && this.emailField.getText().length() > 0) {
                    // Only the length is checked: "98765" (5 characters) is rejected, while any
                    // text of 10 or more characters passes.
                    if (this.mobileField.getText().length() < 10) {
                        Dialog.show("Alert", "Please enter a valid mobile number", "OK", null);
                        this.mobileField.setFocused(true);
                    }
                    else if (this.emailField.getText().indexOf("@") != -1 && this.emailField.getText().indexOf(".") != -1) {
                        valid = true;
                    }
                    else {
                        Dialog.show("Alert", "Please enter a valid email address", "OK", null);
                        this.emailField.setFocused(true);
                    }
                }
                else {
                    Dialog.show("Alert", "Please enter email address", "OK", null);
                    this.emailField.setFocused(true);
                }
            }
            else {
                Dialog.show("Alert", "Please enter mobile number", "OK", null);
                this.mobileField.setFocused(true);
            }
        }
        else {
            Dialog.show("Alert", "Please enter your name", "OK", null);
            this.nameField.setFocused(true);
        }
        if (valid) {
            // Each pass replaces the first remaining space: "Ann Lee Roe" becomes "Ann_Lee Roe",
            // then "Ann_Lee_Roe" after two passes.
            while (this.nameField.getText().indexOf(" ") != -1) {
                this.nameField.getText().replace(' ', '_');
                final int index = this.nameField.getText().indexOf(" ");
                this.nameField.setText(this.nameField.getText().substring(0, index) + "_" + this.nameField.getText().substring(index + 1));
                System.out.println("name" + this.nameField.getText());
            }
            // Each value is encoded for the query.
            final String query = "?name=" + AppContext.encodeQuery(this.nameField.getText()) + "&mobno=" + AppContext.encodeQuery(this.mobileField.getText()) + "&email=" + AppContext.encodeQuery(this.emailField.getText());
            // The query is appended directly to the feature URL returned for "Sign Up".
            final String url = AppContext.getInstance().getFeatureUrl("Sign Up") + query;
            try {
                final HttpConnection httpConnection = (HttpConnection)WrappedHttpConnection.open(url);
                final InputStream in = httpConnection.openInputStream();
                final StringBuffer buffer = new StringBuffer("");
                int read;
                // Reads one byte at a time and turns each into one char with the same code.
                while ((read = in.read()) != -1) {
                    buffer.append((char)read);
                }
                in.close();
                httpConnection.close();
                final String response = buffer.toString();
                final int start = response.indexOf("<UID>");
                final int end = response.indexOf("</UID>");
                if (start != -1 && end != -1) {
                    // start + 5 skips the five characters of "<UID>": "<UID>42</UID>" gives "42".
                    final String uid = response.substring(start + 5, end);
                    Dialog.show("Successfully registered", " ", "OK", null);
                    // Opens the store, creating it when absent, with any-application access and
                    // writing allowed.
                    final RecordStore store = RecordStore.openRecordStore("Bollywoodji", true, RecordStore.AUTHMODE_ANY, true);
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                    // A UID that does not parse as an integer leaves 0 as the stored id.
                    int userId = 0;
                    try {
                        userId = Integer.parseInt(uid);
                    }
                    catch (Exception ex) {
                    }
                    dataOutputStream.writeInt(userId);
                    dataOutputStream.close();
                    final byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // Record order is the 4-byte id first, then the email bytes; each successful
                    // submit appends two more records.
                    store.addRecord(byteArray, 0, byteArray.length);
                    store.addRecord(this.emailField.getText().getBytes(), 0, this.emailField.getText().getBytes().length);
                    // The home page is shown before the store is closed.
                    Bollywoodji.homePage.show();
                    store.closeRecordStore();
                    return;
                }
                // A response without both tags stores nothing and only shows this dialog.
                Dialog.show("Registration", "Error with Sign Up", "OK", null);
                return;
            }
            catch (SecurityException ex) {
                Dialog.show("Registration", "Connection permission denied", "OK", null);
                return;
            }
            catch (Exception ex) {
                // Any other exception ends here, including one raised by the record store after
                // the success dialog has appeared.
                Dialog.show("Registration", "Unable to connect please try after some time..", "OK", null);
                return;
            }
        }
    }
}
