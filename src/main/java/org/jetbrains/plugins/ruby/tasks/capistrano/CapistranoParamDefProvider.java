/*
 * Registers parameter definitions describing the arguments that the Capistrano configuration
 * methods set, role, server and task accept, each keyed by the Ruby class that owns the method.
 * registerParamDefs builds one definition per method, and the definition for set joins many
 * alternatives under a single either, each produced by a static factory below. Most factories pair
 * a literal first argument, the variable name, with a value part: a list of strings, bool(), a
 * reference param, or null through namedParamDef.
 */
package org.jetbrains.plugins.ruby.tasks.capistrano;

import org.jetbrains.plugins.ruby.rails.codeInsight.paramDefs.CapistranoStageRefParam;
import org.jetbrains.plugins.ruby.rails.codeInsight.paramDefs.GemRefParam;
import org.jetbrains.plugins.ruby.rails.codeInsight.paramDefs.GroupRefParam;
import org.jetbrains.plugins.ruby.ruby.codeInsight.paramDefs.NewBaseParamDefProvider;
import org.jetbrains.plugins.ruby.ruby.codeInsight.paramDefs.ParamDefExpressionConvertable;

public class CapistranoParamDefProvider extends NewBaseParamDefProvider {
    @Override
    protected void registerParamDefs() {
        paramDef("Capistrano::Configuration::Variables", "set", either(
                applicationParamDef(),
                deployParamDef(),
                deployToParamDef(),
                deployViaParamDef(),
                groupParamDef(),
                repositoryParamDef(),
                passwordParamDef(),
                userParamDef(),
                scmParamDef(),
                useSudoParamDef(),
                branchParamDef(),
                scmVerboseParamDef(),
                copyCacheParamDef(),
                copyCompressionParamDef(),
                railsEnvParamDef(),
                repositoryCacheParamDef(),
                copyRemoteDirParamDef(),
                rakeParamDef(),
                scmAuthCacheParamDef(),
                migrateEnvParamDef(),
                migrateTargetParamDef(),
                gemCommandParamDef(),
                keepReleasesParamDef(),
                adminRunnerParamDef(),
                gatewayParamDef(),
                normalizeAssetTimestampsParamDef(),
                defaultShellParamDef(),
                shellParamDef(),
                gitEnableSubmodulesParamDef(),
                gitShallowCloneParamDef(),
                stagesParamDef(),
                defaultStageParamDef(),
                deployEnvParamDef(),
                svnParamDef()
        ));
        // role and server are both on the Roles class but get separate definitions, while task is
        // bound on Namespaces.
        paramDef("Capistrano::Configuration::Roles", "role"      , roleParamDef());
        paramDef("Capistrano::Configuration::Roles", "server"    , serverParamDef());
        paramDef("Capistrano::Configuration::Namespaces", "task", taskParamDef()  );
    }

    /**
     * The scm name literal is followed by mayBeOneOf over the listed backend names, which form the
     * candidates for the value argument.
     */
    private static ParamDefExpressionConvertable scmParamDef() {
        return seq(s("scm"), mayBeOneOf(
                s("accurev"),
                s("bzr"),
                s("cvs"),
                s("darcs"),
                s("git"),
                s("mercurial"),
                s("perforce"),
                s("subversion"),
                s("none")
        ));
    }

    /**
     * Same shape as scmParamDef: the deploy_via literal followed by the listed strategy names.
     */
    private static ParamDefExpressionConvertable deployViaParamDef() {
        return seq(s("deploy_via"), mayBeOneOf(
                s("checkout"),
                s("export"),
                s("remote_cache"),
                s("copy")
        ));
    }

    /**
     * Long and short spellings are both listed, gzip with gz and bzip2 with bz2, plus zip.
     */
    private static ParamDefExpressionConvertable copyCompressionParamDef() {
        return seq(s("copy_compression"), mayBeOneOf(
                s("gzip"),
                s("gz"),
                s("bzip2"),
                s("bz2"),
                s("zip")
        ));
    }

    /**
     * The value is either a GroupRefParam or null, the same null that namedParamDef passes,
     * whereas migrate_env below takes the GroupRefParam alone.
     */
    private static ParamDefExpressionConvertable railsEnvParamDef() {
        return seq(s("rails_env"), either(new GroupRefParam(), null));
    }

    /**
     * Boolean variables share this shape of name literal then bool(), as do scm_verbose,
     * copy_cache, scm_auth_cache, normalize_asset_timestamps and the two git flags.
     */
    private static ParamDefExpressionConvertable useSudoParamDef() {
        return seq(s("use_sudo"), bool());
    }

    private static ParamDefExpressionConvertable scmVerboseParamDef() {
        return seq(s("scm_verbose"), bool());
    }

    private static ParamDefExpressionConvertable copyCacheParamDef() {
        return seq(s("copy_cache"), bool());
    }

    /**
     * Like the other namedParamDef users, repository_cache gets only its name and a null value
     * part, with no value list of its own.
     */
    private static ParamDefExpressionConvertable repositoryCacheParamDef() {
        return namedParamDef("repository_cache");
    }

    private static ParamDefExpressionConvertable copyRemoteDirParamDef() {
        return namedParamDef("copy_remote_dir");
    }

    private static ParamDefExpressionConvertable rakeParamDef() {
        return namedParamDef("rake");
    }

    private static ParamDefExpressionConvertable gatewayParamDef() {
        return namedParamDef("gateway");
    }

    private static ParamDefExpressionConvertable branchParamDef() {
        return namedParamDef("branch");
    }

    private static ParamDefExpressionConvertable applicationParamDef() {
        return namedParamDef("application");
    }

    private static ParamDefExpressionConvertable deployParamDef() {
        return namedParamDef("deploy");
    }

    private static ParamDefExpressionConvertable deployToParamDef() {
        return namedParamDef("deploy_to");
    }

    private static ParamDefExpressionConvertable repositoryParamDef() {
        return namedParamDef("repository");
    }

    private static ParamDefExpressionConvertable passwordParamDef() {
        return namedParamDef("password");
    }

    private static ParamDefExpressionConvertable userParamDef() {
        return namedParamDef("user");
    }

    private static ParamDefExpressionConvertable scmAuthCacheParamDef() {
        return seq(s("scm_auth_cache"), bool());
    }

    private static ParamDefExpressionConvertable migrateEnvParamDef() {
        return seq(s("migrate_env"), new GroupRefParam());
    }

    /**
     * Only the string latest is named for the value of migrate_target.
     */
    private static ParamDefExpressionConvertable migrateTargetParamDef() {
        return seq(s("migrate_target"), mayBe(s("latest")));
    }

    /**
     * The value part is a GemRefParam rather than a literal list, as deploy_env below uses
     * CapistranoStageRefParam.
     */
    private static ParamDefExpressionConvertable gemCommandParamDef() {
        return seq(s("gem_command"), new GemRefParam());
    }

    private static ParamDefExpressionConvertable keepReleasesParamDef() {
        return namedParamDef("keep_releases");
    }

    private static ParamDefExpressionConvertable adminRunnerParamDef() {
        return seq(s("admin_runner"), mayBeOneOf("root", null));
    }

    private static ParamDefExpressionConvertable normalizeAssetTimestampsParamDef() {
        return seq(s("normalize_asset_timestamps"), bool());
    }

    private static ParamDefExpressionConvertable defaultShellParamDef() {
        return namedParamDef("default_shell");
    }

    private static ParamDefExpressionConvertable shellParamDef() {
        return namedParamDef("shell");
    }

    private static ParamDefExpressionConvertable gitEnableSubmodulesParamDef() {
        return seq(s("git_enable_submodules"), bool());
    }

    private static ParamDefExpressionConvertable gitShallowCloneParamDef() {
        return seq(s("git_shallow_clone"), bool());
    }

    private static ParamDefExpressionConvertable stagesParamDef() {
        return namedParamDef("stages");
    }

    private static ParamDefExpressionConvertable defaultStageParamDef() {
        return namedParamDef("default_stage");
    }

    private static ParamDefExpressionConvertable groupParamDef() {
        return namedParamDef("group");
    }

    private static ParamDefExpressionConvertable deployEnvParamDef() {
        return seq(s("deploy_env"), new CapistranoStageRefParam());
    }

    /**
     * Unlike every other set alternative there is no seq and no value part: a single mayBeOneOf
     * over three names, one of which, checkout, is also a deploy_via value.
     */
    private static ParamDefExpressionConvertable svnParamDef() {
        return mayBeOneOf(
                s("svn_username"),
                s("svn_password"),
                s("checkout")
        );
    }

    /**
     * Three positions: one of app, web or db; then oneStringLiteralOrMoreOf with null passed to
     * it; then, under mayBe, a hash whose primary key has null as its value.
     */
    private static ParamDefExpressionConvertable roleParamDef() {
        return seq(
                mayBeOneOf(s("app"), s("web"), s("db")),
                oneStringLiteralOrMoreOf(null),
                mayBe(hash().add(s("primary"), null))
        );
    }

    /**
     * The first position is null, then search_libs under mayBe, then a hash with a hosts key, then
     * a hash with a roles key taking app, web or db and an only or except key whose value is a
     * nested hash mapping no_release or primary to a boolean, as in :only => { :primary => true }.
     */
    private static ParamDefExpressionConvertable taskParamDef() {
        return seq(
                null,
                mayBe(s("search_libs")),
                hash().
                        add(s("hosts"), null),
                hash().
                        add(s("roles"), mayBeOneOf(s("app"), s("web"), s("db"))).
                        add(oneOf(s("only"), s("except")), hash().
                                add(mayBeOneOf(s("no_release"), s("primary")), bool())
                        )
        );
    }

    /**
     * A null first position, then an array whose items are app, web or db, then the same optional
     * primary hash as roleParamDef.
     */
    private static ParamDefExpressionConvertable serverParamDef() {
        return seq(null, array(oneOf(s("app"), s("web"), s("db"))), mayBe(hash().add(s("primary"), null)));
    }

    /**
     * Shared by every set variable with no value definition of its own: the name literal, followed
     * by null as the value part.
     */
    private static ParamDefExpressionConvertable namedParamDef(String name) {
        return seq(s(name), null);
    }
}
