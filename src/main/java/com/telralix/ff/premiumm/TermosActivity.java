/*
 * Shows a fixed terms-of-use and privacy text on screen. onCreate inflates the layout, initialize
 * binds the text view, and initializeLogic copies the embedded string into it. The calls must run
 * in that order: the view field stays null until initialize has run, and initialize can only find
 * the view after setContentView.
 */
package com.telralix.ff.premiumm;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Display-only screen that holds nothing but a view reference and the text it shows; it reads no
 * extras, saves no state and has no user input.
 */
public class TermosActivity extends AppCompatActivity {
	
	
	/**
	 * Bound in initialize from the layout id termoss; it is null before that call, so anything
	 * that touches it must run after initialize.
	 */
	private TextView termoss;

	/**
	 * The whole document as one string literal, with each paragraph separated by a blank line
	 * written as a pair of newlines. Because every part is a literal, the concatenation is a
	 * compile-time constant and costs nothing at run time. The text is not loaded from string
	 * resources, so changing or translating it means editing this literal and rebuilding. The
	 * heading lines are plain text; the TextView applies no formatting, so they appear in the same
	 * style as the body.
	 */
	private String termos = "Terms of Use and Privacy Policy\n" +
"OVERVIEW\n" +
"\n" +
"This application is operated by Alex Sample Throughout the application, the terms we, us and our refer to the Alex Sample. The RedKeymapper provides this, including all information, tools and services available from this application to you, the user, with the condition of your acceptance of all terms, conditions, policies and notices stated here.\n" +
"\n" +
"When you visit our app and / or buy something on our app, you are using our Services. Consequently, you agree to the following Terms of Use and Privacy Policy (Terms of Use, Privacy Policy), including the additional terms and policies mentioned in this document and / or available via hyperlink. This Privacy Policy applies to all users of the application, including, without limitation, users who are browsers, suppliers, customers, tenants and / or content contributors.\n" +
"\n" +
"Please read these Terms of Use and Privacy Policy carefully before accessing or using our Application. By accessing or using any part of the Application, you agree to the Terms of Use and Privacy Policy. If you do not agree with all the terms of use and privacy policy of that agreement, then you cannot use the application or use any services. If these terms of use and privacy policy are considered an offer, acceptance is expressly limited to these Terms of Use and Privacy Policy.\n" +
"\n" +
"Any new features or tools that are added to the application must also be subject to the Terms of Use and Privacy Policy. You can review the most current version of the Terms of Use and Privacy Policy at any time on this page. We reserve the right to update, change or exchange any part of these Terms of Use and Privacy Policy when posting updates and / or changes to our application. It is your responsibility to check the changes made on this page periodically. Your continued use or access to the application after posting any changes constitutes acceptance of such changes.\n" +
"\n" +
"Our Application was published in PlayStore. and will be at your disposal free.\n" +
"\n" +
"SECTION 1 – APPLICATION TERMS\n" +
"\n" +
"By agreeing to the Terms of Use and Privacy Policy, you confirm that you are of legal age in your state or province of residence and that you have given us your consent to allow any of your minor dependents to use this application.\n" +
"\n" +
"You must not use our application for any illegal or unauthorized purpose. You also may not, in using this Service, violate any laws in your jurisdiction (including, but not limited to, copyright laws).\n" +
"\n" +
"You must not transmit any viruses or any code of a destructive nature.\n" +
"\n" +
"Violating any of the Terms results in immediate termination of your Services.\n" +
"\n" +
"SECTION 2 – GENERAL CONDITIONS\n" +
"\n" +
"We reserve the right to refuse service to anyone for any reason at any time.\n" +
"\n" +
"You agree not to reproduce, duplicate, copy, sell, resell or exploit any part of the Service, use of the Service, access to the Service, or any contact in the application through which the service is provided, without our express written permission.\n" +
"\n" +
"The titles used in this agreement are included for convenience only and do not limit or affect the Terms.\n" +
"\n" +
"SECTION 3 – ACCURACY, INTEGRITY AND UPDATE OF INFORMATION\n" +
"\n" +
"This application may contain certain historical information. Historical information may not be current and is provided for your reference only. We reserve the right to modify the content of this application at any time, but we are under no obligation to update any information in our application. You agree that it is your responsibility to monitor changes to our application.\n" +
"\n" +
"SECTION 4 – MODIFICATIONS TO THE SERVICE AND PRICES\n" +
"\n" +
"Prices for our products are subject to change without notice.\n" +
"\n" +
"We reserve the right, at any time, to modify or discontinue the Service (or any part or content thereof) without notice at any time.\n" +
"\n" +
"We are not responsible to you or any third party for any modification, price changes, suspension or discontinuation of the Service.\n" +
"\n" +
"SECTION 5 – PRODUCTS OR SERVICES (if applicable)\n" +
"\n" +
"Certain products or services may be available exclusively online through the application. Such products or services may have limited quantities and are subject to return or exchange only, in accordance with our Return Policy.\n" +
"\n" +
"We reserve the right, but are not required, to limit sales of our products or Services to any person, geographic region or jurisdiction. We can exercise this right as appropriate. We reserve the right to limit the quantities of any products or services they express. All product descriptions or product prices are subject to change at any time without notice, in our sole discretion. We reserve the right to discontinue any product at any time. Any offer made for any product or service on this site is void where prohibited by law.\n" +
"\n" +
"We do not guarantee that the quality of any products, services, information or other materials purchased or obtained by you will meet your expectations, or that any errors in the Service will be corrected.\n" +
"\n" +
"SECTION 6 – OPTIONAL TOOLS\n" +
"\n" +
"We can give you access to third party tools that we do not monitor and have no control over.\n" +
"\n" +
"You acknowledge and agree that we provide access to such tools as is and subject to availability without any guarantees, representations or conditions of any kind and without any endorsement. We are not responsible in any way for your use of optional third party tools.\n" +
"\n" +
"Any use of optional tools offered through the app is entirely at your own risk and you become familiar with and approve the terms of the tools that are provided by third party vendor (s).\n" +
"\n" +
"We may also, in the future, offer new services and / or features through the Application (including the launch of new tools and features). Such new features and / or services must also be subject to these Terms of Service.\n" +
"\n" +
"SECTION 7 – THIRD PARTY LINKS\n" +
"\n" +
"Certain products, content and services available through our Service may include materials from third parties.\n" +
"\n" +
"Third party links in this application may direct you to third party websites that are not affiliated with us. We are not responsible for examining or evaluating the content or accuracy. We do not guarantee and have no obligation or responsibility for any third party materials or websites, or for any other third party materials, products or services.\n" +
"\n" +
"We are not responsible for any damages or losses related to the purchase or use of goods, services, resources, content, or any other transactions made in connection with any third party websites. Please carefully review third party policies and practices and make sure you understand them before making any transactions. Complaints, complaints, concerns or questions regarding third party products should be directed to the third party.\n" +
"\n" +
"SECTION 8 – COMMENTS, FEEDBACK, ETC. OF USER\n" +
"\n" +
"If, at our request, you send certain specific items (for example, participation in a contest), or without our request, you send creative ideas, suggestions, proposals, plans, or other materials, whether online, by email, by post, or otherwise (collectively called comments), you agree that we can, at any time, without restriction, edit, copy, publish, distribute, translate and otherwise use any comments you forward to us . We are not responsible for: (1) keeping any comments confidential; (2) indemnify for any comments; or (3) respond to any comments.\n" +
"\n" +
"We may, but are under no obligation, to monitor, edit or remove content that we determine in our sole discretion to be against the law, offensive, threatening, libelous, defamatory, pornographic, obscene or objectionable or that violates the intellectual property of others or these Terms of Use and Privacy Policy.\n" +
"\n" +
"You agree that your comments will not violate any third party rights, including copyright, trademark, privacy, personality or other personal or proprietary rights. You agree that your comments will not contain defamatory, illegal, abusive or obscene material. They will also not contain any computer viruses or other malware that could affect the operation of the Service or any related website. You may not use a fake email address, pretend to be someone other than yourself, or otherwise mislead us or third parties as to the source of any comments. You are solely responsible for any comments you make and their accuracy. We assume no responsibility or liability for any comments posted by you or any third party.\n" +
"\n" +
"SECTION 9 – PERSONAL INFORMATION\n" +
"\n" +
"The submission of your personal information through our application is governed by our Privacy Policy. See our Privacy Policy.\n" +
"\n" +
"SECTION 10 – ERRORS, INACCURACIES AND OMISSIONS\n" +
"\n" +
"Occasionally, there may be information on our application or on the Service that contains typographical errors, inaccuracies or omissions that may relate to product descriptions, prices, promotions, offers, product shipping fees, shipping times and availability. We reserve the right to correct any errors, inaccuracies or omissions, and to change or update information or cancel orders if any information on the Service or any related application is inaccurate, at any time and without notice (even after you have sent the your request).\n" +
"\n" +
"We assume no obligation to update, change or clarify information on the Service or any related application, including, without limitation, pricing information, except as required by law. No specific update or update date on the Service or any related website should be used to indicate that all information in the Service or any related application has been modified or updated.\n" +
"\n" +
"SECTION 11 – PROHIBITED USES\n" +
"\n" +
"In addition to other prohibitions, as set out in the Terms of Use and Privacy Policy, you are prohibited from using the application or the content for: (a) unlawful purposes; (b) asking other people to perform or participate in any unlawful acts; © violate any international, provincial, state or federal regulations, rules, laws or local regulations; (d) infringe or violate our intellectual property rights or the intellectual property rights of others; (e) to harass, abuse, insult, damage, defame, slander, disparage, intimidate or discriminate based on gender, sexual orientation, religion, ethnicity, race, age, nationality or disability; (f) presenting false or misleading information; (g) send or transmit viruses or any other type of malicious code that will or may be used to affect the functionality or operation of the Service or any related website, other websites, or the Internet; (h) collect or track other people s personal information; (i) to send spam, phishing, pharm, pretext, spider, crawl, or scrape; (j) for obscene or immoral purposes; or (k) to interfere with or circumvent the security features of the Service or any related website, other websites, or the Internet. We reserve the right to terminate your use of the Service or any related application for violating any of the prohibited uses.\n" +
"\n" +
"SECTION 12 – DISCLAIMER OF WARRANTIES; LIMITATION OF LIABILITY\n" +
"\n" +
"We do not guarantee, represent or justify that your use of our service will be timely, safe, without errors or interruptions.\n" +
"\n" +
"We do not guarantee that the results that can be obtained by using the service will be accurate or reliable.\n" +
"\n" +
"You agree that from time to time, we may remove the service for indefinite periods of time or cancel at any time without notifying you.\n" +
"\n" +
"Under no circumstances will the Alex Sample, our directors, officers, employees, affiliates, agents, contractors, interns, suppliers, service providers or licensors will be responsible for any direct, indirect, incidental, punitive, special or consequential losses, losses, claims or damages of any kind, including , without limitation, lost profits, lost revenue, lost savings, lost data, replacement costs, or any similar damages, whether based on contract, wrongful act (including negligence), strict liability or otherwise, arising out of your use of any of the services or any products purchased using the service, or for any other claims related in any way to your use of the service or any product, including, but not limited to, any errors or omissions in any content, or any loss or damage of any kind as a result of using the service or any content (or product) posted, transmitted or otherwise available through the service, even if alerted to such a possibility. As some states or jurisdictions do not allow the exclusion or limitation of liability for consequential or incidental damages, in such states or jurisdictions, our liability will be limited to the maximum extent permitted by law.\n" +
"\n" +
"SECTION 13 – INDEMNITY\n" +
"\n" +
"You agree to indemnify, defend and hold harmless Alex Sample and our subsidiaries, affiliates, partners, employees, directors, agents, contractors, licensors, service providers, subcontractors, suppliers, interns and employees, of any claim or demand, including attorney’s fees, by any third party due to a breach of these Terms of Service. Use and Privacy Policy or the documents they incorporate by reference, or in violation of any law or the rights of a third party.\n" +
"\n" +
"SECTION 14 – INDEPENDENCE\n" +
"\n" +
"In the event that any provision of these Terms of Use and Privacy Policy is considered illegal, void or ineffective, such provision must, however, apply to the maximum extent permitted by applicable law, and the unenforceable portion will be considered separate from these Terms of Use and Privacy policy. Such determination does not affect the validity and applicability of any other remaining provisions.\n" +
"\n" +
"SECTION 15 – TERMINATION\n" +
"\n" +
"The obligations and responsibilities of the parties incurred prior to the termination date must continue after termination of this agreement for all purposes.\n" +
"\n" +
"These Terms of Use and Privacy Policy are in effect, unless terminated by you or us. You can terminate these Terms of Use and Privacy Policy at any time by notifying us that you no longer wish to use our services, or when you stop using our application.\n" +
"\n" +
"If in our sole discretion you fail to comply with any term or provision of these Terms of Use and Privacy Policy, we may also terminate this agreement at any time without notice and you will be responsible for all amounts due up to the date of termination; we may also deny you access to our Services (or any part of them).\n" +
"\n" +
"SECTION 16 – CHANGES TO TERMS OF SERVICE\n" +
"\n" +
"You can review the most current version of the Terms of Use and Privacy Policy at any time on this page.\n" +
"\n" +
"We reserve the right, at our discretion, to update, modify or replace any part of these Terms of Use and Privacy Policy when posting updates and changes to our application. It is your responsibility to check our app periodically. Your continued use of or access to our application or the Service after posting any changes to these Terms of Service constitutes acceptance of those changes.\n" +
"\n" +
"SECTION 17 – COLLECTION AND USE OF INFORMATION\n" +
"\n" +
"For a better experience, when using our Service, I may ask you to provide us with certain personally identifiable information, including, but not limited to, We do not collect data. The information I request will be retained on your device and will not be collected by me in any way.\n" +
"\n" +
"The application uses third-party services that may collect information used to identify you.\n" +
"\n" +
"third-party service providers used by the application\n" +
"\n" +
"● AdMob\n" +
"\n" +
"● Google Analytics para Firebase\n" +
"\n" +
"SECTION 18 – CONTACT INFORMATION\n" +
"\n" +
"Questions about the Terms of Use and Privacy Policy should be sent to us via contact@mail.example";

	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		// Must run first so the activity base class sets up its window before any content or view
		// lookup happens.
		super.onCreate(_savedInstanceState);
		// Inflates the layout that contains the termoss view; without it, findViewById in
		// initialize would return null and setText would throw.
		setContentView(R.layout.activity_termos);
		// Binds the view reference; the bundle is passed through but not read, so a recreated
		// activity rebuilds the screen the same way as a fresh one.
		initialize(_savedInstanceState);
		// Fills the bound view, so it has to follow initialize.
		initializeLogic();
	}
	
	/**
	 * Only resolves view references; keeping this apart from initializeLogic keeps lookup separate
	 * from filling the views with content.
	 */
	private void initialize(Bundle _savedInstanceState) {
		// The generic findViewById infers TextView from the field type, so a layout whose termoss
		// id belongs to another view class fails here with a ClassCastException.
		termoss = findViewById(R.id.termoss);
	}
	
	private void initializeLogic() {
		// Replaces any placeholder text from the layout. Because onCreate runs again whenever the
		// activity is recreated, for example on rotation, the text is set anew each time rather
		// than restored.
		termoss.setText(termos);
	}
}
